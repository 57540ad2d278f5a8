package zallatra.dehm.com.osaccount.mysystem.Adapter

/**
 * Child row text; ExAdapter puts it in view_content.
 */
class ItemBean(val content:String)
