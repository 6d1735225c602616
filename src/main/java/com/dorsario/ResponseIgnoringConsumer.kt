package com.dorsario

import com.dorsario.cloud.ObjectApiResponse
import io.reactivex.rxjava3.functions.Consumer

object ResponseIgnoringConsumer: Consumer<Any>{
    override fun accept(t: Any){
        val result = t as ObjectApiResponse<*>
    }

}
