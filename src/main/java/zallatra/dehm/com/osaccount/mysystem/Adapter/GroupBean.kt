/*
 * Holds the title text shown in an ExAdapter group header.
 */
package zallatra.dehm.com.osaccount.mysystem.Adapter

class GroupBean(val title:String)
