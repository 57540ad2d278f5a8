/*
 * Table and column names that AllDbHelper's EQUDBT_TABLE statement is built from.
 */
package CalneFen.mainBag.tSQLite

object EquDbtDS {
    val TABLE_NAME = "EquDbtDbt"
    val ID = "_id"
    val OTHER = "other"
    val TYPE = "type"
    val TIP = "tip"
    val DATE = "date"
    val equ = "equity"
    val ENDDATE = "end_date"
    val RATE = "rate"
}
