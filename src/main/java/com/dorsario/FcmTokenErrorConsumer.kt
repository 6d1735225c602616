package com.dorsario

import android.util.Log
import io.reactivex.rxjava3.functions.Consumer

object FcmTokenErrorConsumer: Consumer<Any>{
    override fun accept(t: Any) {
        val e = t as Throwable
        Log.e("MainActivityViewModel", "updateFcmToken error ${e.message}")
    }

}
