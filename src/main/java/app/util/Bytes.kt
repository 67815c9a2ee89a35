package app.util

/** Lowercase hex of the bytes, two digits each, no separators (ECGService's upload file). */
fun ByteArray.bytes2Hex(): String = HexUtils.toHexString(this)
