/*
 * Table and column name strings for building SQL and ContentValues keys.
 */
package CalneFen.mainBag.tSQLite

object ObjType {
    val TABLE = "objType"
    val ID = "_id"
    val NAME = "name"
    val HOT = "hot"
    val PRICE_NORMAL = "price"
    val TYPE = "type"
}
