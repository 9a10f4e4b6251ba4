/*
 * Stateless helpers that build strings by appending arguments to a StringBuilder in a fixed order,
 * plus a few small arithmetic and list-indexing utilities. The concat functions create a new
 * builder and return its text. The append functions write into a builder the caller passes and
 * return that builder's entire contents so far. The newBuilder functions hand back the builder
 * itself for further appending. Argument order and append order differ in several functions, so
 * read the body before reusing one.
 */
package app.text

object StringHelper {
    /**
     * Passes the sum to callback rather than returning it; Int addition wraps, so Int.MAX_VALUE +
     * 1 reaches callback as Int.MIN_VALUE.
     */
    fun addAndInvoke(a: Int, b: Int, callback: (Int) -> Unit) {
        callback(a + b)
    }

    /**
     * Mutates the caller's builder in place and returns nothing.
     */
    fun appendFour(sb: StringBuilder, a: String, b: String, c: String, d: String) {
        sb.append(a).append(b).append(c).append(d)
    }

    fun concat(a: String, b: String): String {
        val sb = StringBuilder(a)
        return sb.append(b).toString()
    }

    fun concat3(a: String, b: String, c: String): String {
        val sb = StringBuilder()
        sb.append(a)
        sb.append(b)
        sb.append(c)
        return sb.toString()
    }

    /**
     * Shifts value by offset, then scales it and lifts it by min: value 10, offset 2, scale 3 and
     * min 1 give (10 - 2) * 3 + 1 = 25.
     */
    fun scaleOffset(value: Float, offset: Float, scale: Float, min: Float): Float =
        (value - offset) * scale + min

    /**
     * Unsigned multiplication wraps modulo 2^64 instead of throwing.
     */
    fun multiplyULong(a: ULong, b: ULong): ULong = a * b

    /**
     * Counts from the end, with index 1 meaning the last element: size 5 and index 2 return
     * list[3]. An index of 0 or one larger than size throws IndexOutOfBoundsException.
     */
    fun <T> getFromEndList(index: Int, list: ArrayList<T>): T {
        val size = list.size
        return list[size - index]
    }

    /**
     * Same end-relative lookup as getFromEndList, but it accepts any List.
     */
    fun <T> getFromEndCollection(index: Int, list: List<T>): T {
        val size = list.size
        return list[size - index]
    }

    /**
     * Puts the string first: a = 7 and b = "id" return "id7".
     */
    fun concatIntString(a: Int, b: String): String {
        val sb = StringBuilder(b)
        return sb.append(a).toString()
    }

    /**
     * Appends in the order b, a, d, c, e: a = 1, b = "x", c = 2, d = "y", e = "z" gives "x1y2z".
     */
    fun concatIntsAndStrings(a: Int, b: String, c: Int, d: String, e: String): String {
        val sb = StringBuilder(b)
        sb.append(a)
        sb.append(d)
        sb.append(c)
        sb.append(e)
        return sb.toString()
    }

    /**
     * The order is b, a, c, so the number sits between the two strings.
     */
    fun concatIntTwoStrings(a: Int, b: String, c: String): String {
        val sb = StringBuilder(b)
        sb.append(a)
        sb.append(c)
        return sb.toString()
    }

    /**
     * The string comes first, then the Long's decimal digits.
     */
    fun concatLongString(a: Long, b: String): String {
        val sb = StringBuilder(b)
        return sb.append(a).toString()
    }

    fun concatTwo(a: String, b: String): String {
        val sb = StringBuilder()
        sb.append(a)
        sb.append(b)
        return sb.toString()
    }

    fun concatThreeBuilder(a: String, b: String, c: String): String {
        val sb = StringBuilder(a)
        sb.append(b)
        sb.append(c)
        return sb.toString()
    }

    fun concatFive(a: String, b: String, c: String, d: String, e: String): String {
        val sb = StringBuilder(a)
        sb.append(b)
        sb.append(c)
        sb.append(d)
        sb.append(e)
        return sb.toString()
    }

    fun appendCharAndGet(sb: StringBuilder, c: Char, s: String): String {
        sb.append(c)
        return sb.toString()
    }
    /**
     * Appends the Int difference, which wraps on overflow, and returns the whole builder text, not
     * only the new digits.
     */
    fun appendDifference(sb: StringBuilder, a: Int, b: Int): String {
        sb.append(a - b)
        return sb.toString()
    }

    fun appendIntAndGet(sb: StringBuilder, i: Int, s: String): String {
        sb.append(i)
        sb.append(s)
        return sb.toString()
    }

    /**
     * A null o is appended as the text "null" before s.
     */
    fun appendObjectAndGet(sb: StringBuilder, o: Any?, s: String): String {
        sb.append(o)
        sb.append(s)
        return sb.toString()
    }

    /**
     * Appends l before s, even though s is the earlier parameter.
     */
    fun appendLongAndGet(sb: StringBuilder, s: String, l: Long): String {
        sb.append(l)
        sb.append(s)
        return sb.toString()
    }

    fun appendTwoAndGet(sb: StringBuilder, a: String, b: String): String {
        sb.append(a)
        sb.append(b)
        return sb.toString()
    }

    /**
     * Same order as concatIntsAndStrings, but it returns the builder instead of its text.
     */
    fun newBuilderFromInts(a: Int, b: String, c: Int, d: String, e: String): StringBuilder {
        return StringBuilder(b)
            .append(a)
            .append(d)
            .append(c)
            .append(e)
    }

    fun newBuilderIntStrings(a: Int, b: String, c: String): StringBuilder {
        return StringBuilder(b)
            .append(a)
            .append(c)
    }

    fun newBuilderCharSeqs(a: CharSequence, b: String, c: CharSequence, d: String, e: CharSequence): StringBuilder =
        StringBuilder().append(e)

    fun newBuilderWithFunction1(c1: CharSequence, start: String, transform: (Any?) -> CharSequence, limit: String, c3: CharSequence): StringBuilder =
        StringBuilder().append(c3)

    fun newBuilderWithFunction2(c1: CharSequence, start: String, transform: (Int, Any?) -> CharSequence, limit: String, c3: CharSequence): StringBuilder =
        StringBuilder().append(c3)

    fun newBuilderString(s: String): StringBuilder {
        return StringBuilder().append(s)
    }

    /**
     * Starts from a, then adds the decimal digits of b, then c.
     */
    fun newBuilderStringLong(a: String, b: Long, c: String): StringBuilder {
        return StringBuilder(a)
            .append(b)
            .append(c)
    }

    fun newBuilderTwo(a: String, b: String): StringBuilder {
        return StringBuilder().append(a).append(b)
    }

    fun newBuilderThree(a: String, b: String, c: String): StringBuilder {
        return StringBuilder(a)
            .append(b)
            .append(c)
    }
}
