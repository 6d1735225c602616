/*
 * Looks up the user's most recent Google Play subscription purchase and reports it to the backend
 * plan service. checkSubscription builds a new BillingClient and connects it. Once setup succeeds
 * it queries subscription purchase history, picks the record with the latest purchaseTime and
 * hands it to submitPurchase, which sends the token and first SKU through PlanServiceRx. Every
 * step runs asynchronously in callbacks, and failures are logged rather than returned to the
 * caller.
 */
package com.dorsario.util

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.dorsario.cloud.ApiError
import com.dorsario.cloud.PlanServiceRx
import com.dorsario.cloud.ServiceGenerator

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

object SubscriptionUtil {

    const val TAG = "SubscriptionUtil"

    /**
     * Pending purchases are enabled, and the purchases-updated listener only logs the response
     * code, so purchases arriving through it are not submitted.
     */
    private fun createBillingClient(context: Context): BillingClient {
        return BillingClient.newBuilder(context)
            .enablePendingPurchases()
            .setListener { billingResult: BillingResult, list: MutableList<Purchase>? ->
                Log.d(
                    TAG,
                    "BillingClient onPurchasesUpdated " + billingResult.responseCode
                )
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    Log.w(
                        TAG,
                        "Billing onPurchasesUpdated Error " + billingResult.responseCode + ": " + billingResult.debugMessage
                    )
                }
            }
            .build()
    }

    /**
     * Each call creates its own client; exceptions thrown synchronously while building or
     * connecting it are logged here, while later failures are logged inside the callbacks.
     */
    fun checkSubscription(context: Context) {
        try {
            val client = createBillingClient(context)
            checkSubscription(client)
        } catch (e: Exception) {
            Log.e(TAG, "checkSubscription error", e)
        }
    }

    private fun checkSubscription(billingClient: BillingClient) {
        Log.d(TAG, "checkSubscription")
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                Log.d(
                    TAG,
                    "onBillingSetupFinished " + billingResult.responseCode + " " + billingResult.debugMessage
                )
                // History is queried only after a successful setup; any other code is logged and
                // the check stops.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.d(TAG, "queryPurchaseHistoryAsync")
                    billingClient.queryPurchaseHistoryAsync(
                        BillingClient.SkuType.SUBS
                    ) { purchasesResult: BillingResult, list: MutableList<PurchaseHistoryRecord>? ->
                        Log.d(
                            TAG,
                            "queryPurchaseHistoryAsync list.size=" + list?.size + " list=" + list
                        )
                        // A null or empty list submits nothing.
                        list?.run {
                            if (isNotEmpty()) {
                                // Linear scan for the newest record: a later item replaces latest
                                // only with a strictly greater purchaseTime, so ties keep the
                                // earlier item, e.g. times 5, 9, 9 keep the first 9.
                                var latest: PurchaseHistoryRecord? = null
                                val iterator = iterator()
                                while (iterator.hasNext()) {
                                    val item = iterator.next()
                                    if (latest == null) {
                                        latest = item
                                    } else {
                                        if (latest.purchaseTime < item.purchaseTime) {
                                            latest = item
                                        }
                                    }
                                }
                                latest?.run {
                                    submitPurchase(this)
                                }
                            }
                        }
                    }
                } else {
                    Log.w(
                        TAG,
                        "Billing Client Connection Error " + billingResult.responseCode + ": " + billingResult.debugMessage
                    )
                }
            }

            // A disconnect is only logged and not retried.
            override fun onBillingServiceDisconnected() {
                Log.d(TAG, "onBillingServiceDisconnected")
            }
        })
    }

    /**
     * The returned Disposable is not kept, so the request cannot be cancelled; it runs on the io
     * scheduler, and its result is handled on the main thread.
     */
    @SuppressLint("CheckResult")
    internal fun submitPurchase(record: PurchaseHistoryRecord) {
        Log.d(TAG, "submitPurchase " + record)
        val rx = ServiceGenerator.createService(PlanServiceRx::class.java)
        // Sends the purchase token and the first SKU of the record, with two empty strings as the
        // remaining arguments.
        rx.subscribe(record.purchaseToken, record.skus.first(), "", "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (!response.isSuccess) {
                    // Throwing inside the success lambda routes a non-success response to the
                    // error lambda below, so both kinds of failure end in the same log call.
                    throw ApiError(response.msg)
                }
            }, { throwable ->
                Log.e(TAG, "submitPurchase Error", throwable)
            })
    }
}
