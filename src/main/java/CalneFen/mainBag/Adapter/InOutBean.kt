/*
 * Row data for InOutAdapter; money is kept as text and parsed there.
 */
package CalneFen.mainBag.Adapter

class InOutBean(
        val id: Int,
        val day: String,
        val time: String,
        val money: String,
        val other: String,
        val mColor: Int,
        val type: String)
