/*
 * Tests SubscriptionUtil against a local HttpServer on a free port, with ServiceGenerator's base
 * URL property pointed at it. The server records each decoded form posted to the subscribe path
 * and always answers with success false. With no billing service on this host, checkSubscription
 * only logs one warning and posts nothing. submitPurchase posts the token and the first product
 * id, then logs the refusal as an error.
 */
package com.dorsario.util

import android.util.Log
import org.robolectric.RuntimeEnvironment
import com.android.billingclient.api.PurchaseHistoryRecord
import com.dorsario.AppTestRunner
import com.dorsario.cloud.ServiceGenerator
import com.dorsario.waitUntil
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLog
import java.net.InetSocketAddress
import java.net.URLDecoder

@RunWith(AppTestRunner::class)
class SubscriptionUtilTest {
    /** A portal that records the submitted forms and refuses them, as the real one does with an unverifiable purchase. */
    private val forms = mutableListOf<String>()
    private val portal = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // Forms are added under a lock because the handler runs on the server's thread while the
        // test reads the list.
        createContext("/api/plans/subscribe") { exchange ->
            synchronized(forms) { forms += URLDecoder.decode(String(exchange.requestBody.readBytes()), "UTF-8") }
            val answer = """{"success":false,"msg":"The purchase could not be verified"}""".toByteArray()
            // The status is 200 with a false success flag, so the refusal comes from the body, not
            // from the HTTP status.
            exchange.sendResponseHeaders(200, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        start()
        System.setProperty(ServiceGenerator.BASE_URL_PROPERTY, "http://127.0.0.1:${address.port}/")
    }

    @After
    fun stop() = portal.stop(0)

    /**
     * ShadowLog keeps every Log call; this keeps those with SubscriptionUtil's tag and the given
     * level.
     */
    private fun logged(level: Int) = ShadowLog.getLogsForTag(SubscriptionUtil.TAG).filter { it.type == level }

    @Test
    fun billingUnavailableSubmitsNothing() {
        SubscriptionUtil.checkSubscription(RuntimeEnvironment.getApplication())
        waitUntil("billing answer") { logged(Log.WARN).isNotEmpty() }
        // There is exactly one warning, and no form reached the server.
        assertEquals("Billing Client Connection Error 3: Billing service unavailable on device.", logged(Log.WARN).single().msg)
        assertEquals(listOf<String>(), forms)
    }

    @Test
    fun submitsTokenAndFirstSkuAndLogsTheRefusal() {
        SubscriptionUtil.submitPurchase(PurchaseHistoryRecord(
            """{"purchaseToken":"tok-1","productIds":["plan.monthly","plan.yearly"],"purchaseTime":1}""", "sig"))
        waitUntil("refusal logged") { logged(Log.ERROR).isNotEmpty() }
        // Only the first of the two product ids is sent; order_id and coupon go out empty.
        assertEquals(listOf("purchase_token=tok-1&product_id=plan.monthly&order_id=&coupon="), forms)
        // The portal's msg is logged as the throwable's message, not as the log text.
        assertEquals("The purchase could not be verified", logged(Log.ERROR).single().throwable.message)
    }
}
