/*
 * Wraps each outgoing OkHttp request in a hybrid encryption envelope and decrypts the reply.
 * intercept parses the request body as an ApiReq, creates a new AES key, replaces sign with an
 * HMAC-SHA256 of it under that key, AES-encrypts the re-serialized request and RSA-encrypts the
 * AES key with the constructor's public key. Both ciphertexts go into a ReqBody, which is
 * serialized to JSON, Base64-encoded and sent as the single form field json. The key made in one
 * intercept call is the only one that can decrypt that call's response, so encryptKey, encrypt and
 * decrypt all share it.
 */
package com.pellavex.dralafen.network

import android.util.Base64
import app.util.HexUtils
import app.util.JsonValidator
import com.google.gson.Gson
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import java.io.IOException
import java.nio.charset.Charset
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * rsaPublicKey is a Base64 string of an X.509-encoded RSA public key, decoded again on every
 * encryptKey call.
 */
class HttpCommonInterceptor(private val rsaPublicKey: String) : Interceptor {
    val UTF8 = Charset.forName("UTF-8")

    /**
     * Writes the request body into an okio Buffer and reads it back as UTF-8; on any exception it
     * prints the stack trace and returns a fixed marker string instead of throwing.
     */
    private fun bodyToString(request: Request): String {
        return try {

            // 1. 复制 Request
            val copy = request.newBuilder().build()


            // 2. 创建 Buffer
            val buffer = Buffer()

            // 3. 将 Request 的请求体复制到 Buffer 中
            // 注意：如果 copy.body 为 null (例如 GET 请求)，writeTo(buffer) 不会执行任何操作，
            // 因此 buffer 会保持为空，readUtf8() 返回 ""，这是符合预期的。
            copy.body?.writeTo(buffer)

            // 4. 读取 Buffer 中的内容并返回
            buffer.readUtf8()

        } catch (e: Exception) {
            e.printStackTrace()
            "did not work"
        }

    }
    /**
     * Reverses encrypt: it Base64-decodes with default flags, AES-decrypts with PKCS5 padding and
     * passes the plaintext to JsonValidator before returning it; a wrong key or corrupted input
     * makes doFinal throw, which intercept turns into an IOException.
     */
    fun decrypt(response: String?, aesKey: ByteArray): String {
        val encryptedData = Base64.decode(response,0)
        val cipher =  Cipher.getInstance("AES/ECB/PKCS5PADDING")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(aesKey, "AES"))
        val decryptedData = cipher.doFinal(encryptedData)
        JsonValidator.validateJson("{response: ${String(decryptedData)}}")
        return String(decryptedData)    }

    fun encrypt(plainText: String, aesKey: ByteArray?): String {
        val cipher =  Cipher.getInstance("AES/ECB/PKCS5PADDING")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(aesKey, "AES"))
        val encryptedData = cipher.doFinal(plainText.toByteArray())
            return Base64.encodeToString(encryptedData,0)
    }

    /**
     * RSA PKCS#1-encrypts the raw AES key bytes so that only the holder of the matching private
     * key can recover them; with flag 0, Android Base64 wraps its output every 76 characters.
     */
    fun encryptKey(aesKey: ByteArray): String {
        val publicKeyBytes = Base64.decode(rsaPublicKey, 0)
        val keySpec = X509EncodedKeySpec(publicKeyBytes)
        val keyFactory = KeyFactory.getInstance("RSA")
        val publicKey: PublicKey = keyFactory.generatePublic(keySpec)

        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        val aesKeyBytes = cipher.doFinal(aesKey)
        return Base64.encodeToString(aesKeyBytes,0)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val originalParam = bodyToString(request)
        // intercept expects every request body to be JSON that maps onto ApiReq, since sign is
        // read straight from the parsed object.
        val originalReq = Gson().fromJson(originalParam, ApiReq::class.java)
        // A new key for every call means each response can only be decrypted with the key from its
        // own request.
        val aesKey = randomKey()
        // The old sign value is replaced by the hex form of its HMAC, keyed with the same AES
        // bytes that the server later recovers from encryptedKey.
        originalReq.sign = HexUtils.toHexString(createHmac(originalReq.sign,aesKey))
        val encryptedKey = encryptKey(aesKey)
        val newParam = Gson().toJson(originalReq)
        JsonValidator.validateJson("{\"url\":\"${request.url}\",\"request\":${newParam}}")
        val encryptedParam = encrypt(newParam,aesKey)
        val newBody = ReqBody(encryptedKey, encryptedParam)
        val newParams = Gson().toJson(newBody)
        // The JSON envelope is Base64-encoded once more so that it can travel as a single form
        // field value.
        val base64 = Base64.encodeToString(newParams.toByteArray(),Base64.DEFAULT)
        val newRequest = request.newBuilder()

        val requestBody = FormBody.Builder()
            .add("json", base64)
            .build()

        // The original HTTP method is kept, but the body becomes the form carrying the envelope.
        newRequest.method(request.method, requestBody)
        newRequest.addHeader("Content-type", "application/x-www-form-urlencoded; charset=UFT-8")
        val response = chain.proceed(newRequest.build())
        val responseBody = response.body
        val source = responseBody?.source()
        // Requesting Long.MAX_VALUE buffers the whole response, and reading a clone of that buffer
        // leaves the source itself unconsumed.
        source?.request(Long.MAX_VALUE)
        val responseBuffer = source?.buffer
        // The charset defaults to UTF-8 unless the response content type names one.
        var charset = UTF8
        val contentType = responseBody?.contentType()
        if (contentType != null) {
            charset = contentType.charset(UTF8)
        }
        val decrypted = try {
            decrypt(responseBuffer?.clone()?.readString(charset), aesKey)
        } catch (e: Exception) {
            // The response is closed before rethrowing so its connection is released, and callers
            // see an IOException as OkHttp expects.
            response.close()
            throw IOException(e)
        }
        // The decrypted plaintext replaces the body but keeps the server's original content type.
        val newResponseBody = decrypted.toResponseBody(contentType)
        return response.newBuilder()
            .body(newResponseBody)
            .build()
    }

    private fun createHmac(sign: String, aesKey: ByteArray): ByteArray {
        // 创建一个 SecretKeySpec，使用 HmacSHA256 作为密钥类型
        val secretKey = SecretKeySpec(aesKey, "HmacSHA256")
        // 创建 Mac 实例，并初始化
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(secretKey)
        // 执行 HMAC 计算并返回结果
        return mac.doFinal(sign.toByteArray())
    }

    /**
     * For example, a 36-character UUID string minus its four hyphens leaves 32 hex characters,
     * whose ASCII bytes make a 32-byte array, which serves as an AES-256 key.
     */
    private fun randomKey(length: Int = 32): ByteArray {
        val uuid = UUID.randomUUID().toString()
        val trimmed = uuid.trim()
        val hexKey  = trimmed.replace("-","")
        return hexKey.toByteArray()
    }
}
