/*
 * Immutable row for EquDbtAdapter: a text label and a signed amount.
 */
package CalneFen.mainBag.Adapter

class EquDbtBean {
    val money: Float
    val other: String

    constructor(other: String, money: Float) {
        this.other = other
        this.money = money
    }
}
