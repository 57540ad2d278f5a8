/*
 * File name and schema version that AllDbHelper opens the database with.
 */
package CalneFen.mainBag.tSQLite

object DataFile {
    val DATABASE_NAME = "AllData2.db"
    val DATABASE_VERSION = 1
}
