/*
 * Table and column names that AllDbHelper's INOUT_TABLE statement is built from.
 */
package CalneFen.mainBag.tSQLite

object InOutDS {
    val TABLE_NAME = "InOut"

    val ID = "_id"
    val OTHER = "other"
    val TYPE = "type"
    val TIP = "tip"
    val DATE = "date"
    val MONEY = "money"

}
