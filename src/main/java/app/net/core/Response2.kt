/*
 * Carries a result with its type code and its status code and string, and compares by value over
 * all four fields; equals and hashCode use the same fields, so equal instances hash alike.
 */
package app.net.core

class Response2(
    val result: Any,
    val type: Int,
    val statusCode: Int,
    val statusString: String
) {
    val typeIsOne = this.type == 1
    val typeIsThree = this.type == 3

    init {
        // the creation time is read but not kept
        System.currentTimeMillis()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Response2) return false
        if (this.type != other.type) return false
        if (this.statusCode != other.statusCode) return false
        if (this.statusString != other.statusString) return false
        if (this.result != other.result) return false
        return true
    }

    override fun hashCode(): Int {
        // Each field is folded in with multiplier 31: type 1 and statusCode 200 give 31*1+200 =
        // 231 before the string and result hashes are mixed in.
        var result = this.type
        result = 31 * result + this.statusCode
        result = 31 * result + this.statusString.hashCode()
        result = 31 * result + this.result.hashCode()
        return result
    }

    override fun toString(): String {
        return "Response(type=${this.type}, statusCode=${this.statusCode}, statusString=${this.statusString}, result=${this.result})"
    }


}
