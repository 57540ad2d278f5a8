/*
 * Names of the three lookup tables AllDbHelper creates through getSql, and their columns.
 */
package CalneFen.mainBag.tSQLite

object TypeOthersDS {
    val TABLE_OTHER = "others"
    val TABLE_OTYPE = "outType"
    val TABLE_ITYPE = "inType"
    val ID = "_id"
    val NAME = "name"
    val HOT = "hot"
}
