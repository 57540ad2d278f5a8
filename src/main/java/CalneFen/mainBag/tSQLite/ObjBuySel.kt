/*
 * Table and column name strings for building SQL and ContentValues keys.
 */
package CalneFen.mainBag.tSQLite

object ObjBuySel {
    val TABLE = "objBuySell"
    val ID = "_id"
    val ID_OBJ = "objId"
    val DATE = "date"
    val COUNT = "count"
    val PRICE = "price"
}
