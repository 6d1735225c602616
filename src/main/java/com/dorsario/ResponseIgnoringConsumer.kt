package com.dorsario

import io.reactivex.rxjava3.functions.Consumer

object ResponseIgnoringConsumer: Consumer<Any>{
    override fun accept(t: Any){
    }

}
