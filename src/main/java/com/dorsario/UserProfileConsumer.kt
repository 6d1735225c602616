package com.dorsario

import com.dorsario.cloud.ObjectApiResponse
import com.dorsario.model.UserProfile
import com.dorsario.util.InsiderManager
import com.orhanobut.hawk.Hawk
import io.reactivex.rxjava3.functions.Consumer

object UserProfileConsumer: Consumer<Any>{
    override fun accept(t: Any) {
        val result = t as ObjectApiResponse<*>
        (result.data as UserProfile?)?.let {
            Hawk.put("USER_PROFILE", it)
            InsiderManager.login(it)
        }
    }

}
