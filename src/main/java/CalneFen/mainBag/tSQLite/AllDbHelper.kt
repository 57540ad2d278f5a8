/*
 * Opens the app's SQLite database and, when it is first created, builds the schema: an in/out
 * record table, an equity/debt table and three name lookup tables seeded with default names. Table
 * and column names come from the DS objects, and the file name and version come from DataFile.
 * SQLiteOpenHelper runs onCreate inside a transaction, and only when the database file does not
 * exist yet.
 */
package CalneFen.mainBag.tSQLite

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class AllDbHelper(context: Context) : SQLiteOpenHelper(context, DataFile.DATABASE_NAME, null, DataFile.DATABASE_VERSION) {
    private var myContext: Context? = null

    init {
        myContext = context
    }

    override fun onCreate(db: SQLiteDatabase) {

        // One ContentValues is reused. Each put replaces the name key, so every insert adds
        // exactly one row, and clear drops the previous table's name before the next table starts.
        val values = ContentValues()
        //供求表
        db.execSQL(EQUDBT_TABLE)
        //出入表
        db.execSQL(INOUT_TABLE)

        db.execSQL(getSql(TypeOthersDS.TABLE_OTHER))
        values.clear()
        // hot is never set here, so seeded rows start with a null hot value.
        values.put(TypeOthersDS.NAME, "张三")
        db.insert(TypeOthersDS.TABLE_OTHER, null, values)
        values.put(TypeOthersDS.NAME, "李四")
        db.insert(TypeOthersDS.TABLE_OTHER, null, values)

        db.execSQL(getSql(TypeOthersDS.TABLE_OTYPE))
        values.clear()
        values.put(TypeOthersDS.NAME, "吃喝")
        db.insert(TypeOthersDS.TABLE_OTYPE, null, values)
        values.put(TypeOthersDS.NAME, "玩乐")
        db.insert(TypeOthersDS.TABLE_OTYPE, null, values)
        values.put(TypeOthersDS.NAME, "购物")
        db.insert(TypeOthersDS.TABLE_OTYPE, null, values)
        values.put(TypeOthersDS.NAME, "其它")
        db.insert(TypeOthersDS.TABLE_OTYPE, null, values)

        db.execSQL(getSql(TypeOthersDS.TABLE_ITYPE))
        values.clear()
        values.put(TypeOthersDS.NAME, "工资")
        db.insert(TypeOthersDS.TABLE_ITYPE, null, values)
        values.put(TypeOthersDS.NAME, "卖旧")
        db.insert(TypeOthersDS.TABLE_ITYPE, null, values)
        values.put(TypeOthersDS.NAME, "其它")
        db.insert(TypeOthersDS.TABLE_ITYPE, null, values)
    }

    /**
     * Builds, for example, "create table others(name varchar(40) primary key , hot real ) ".
     * Because name is the key, inserting a name that is already present fails and insert returns
     * -1.
     */
    private fun getSql(table: String) =
            "create table " + table +
                    "(" + TypeOthersDS.NAME + " varchar(40) primary key , " +
                    TypeOthersDS.HOT + " real ) "

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    companion object {
        /**
         * Both statements give _id an autoincrement key and require date; the other columns accept
         * null.
         */
        var INOUT_TABLE: String = ("create table " + InOutDS.TABLE_NAME +
                "(" + InOutDS.ID + " Integer primary key autoincrement, " +
                InOutDS.DATE + " varchar(20) not null, " +
                InOutDS.OTHER + " varchar(30), " +
                InOutDS.TYPE + " varchar(30), " +
                InOutDS.TIP + " varchar(70), " +
                InOutDS.MONEY + " float)")
        /**
         * equity and rate are stored as real; the equity column's name comes from EquDbtDS.equ.
         */
        var EQUDBT_TABLE: String = ("create table " + EquDbtDS.TABLE_NAME +
                "(" + EquDbtDS.ID + " Integer primary key autoincrement, " +
                EquDbtDS.DATE + " varchar(20) not null, " +
                EquDbtDS.ENDDATE + " varchar(20), " +
                EquDbtDS.OTHER + " varchar(30), " +
                EquDbtDS.TYPE + " varchar(20), " +
                EquDbtDS.TIP + " varchar(70), " +
                EquDbtDS.equ + " real, " +
                EquDbtDS.RATE + " real )")
    }
}
