/*
 * Shows one notice. onViewCreated fetches it by the id and slug navigation arguments on an IO
 * thread, then stores it in the view model's notice LiveData on the main thread, where the
 * data-bound layout reads it. The request toggles the loading subject around itself. Errors reach
 * showError through the fragment held in the view model.
 */
package com.dorsario.fragment.notif

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.dorsario.app.R
import com.dorsario.cloud.ApiError
import com.dorsario.cloud.NoticeServiceRx
import com.dorsario.cloud.ServiceGenerator
import com.dorsario.databinding.FragmentNotificationDetailV2Binding
import com.dorsario.extensions.showError
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers

class NotificationDetailFragmentV2 : Fragment() {
    lateinit var viewDataBinding: FragmentNotificationDetailV2Binding
    lateinit var viewModel: NotificationDetailViewModel

    var disposables: CompositeDisposable = CompositeDisposable()

    private val args: NotificationDetailFragmentV2Args by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_notification_detail_v2, container, false)
        viewDataBinding.lifecycleOwner = this

        viewModel = ViewModelProvider(this).get(NotificationDetailViewModel::class.java)
        viewDataBinding.viewModel = viewModel

        return viewDataBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        disposables.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A CompositeDisposable that onDestroyView has disposed also disposes anything added to it
        // later, so a recreated view needs a new one before it subscribes.
        disposables.dispose()
        disposables = CompositeDisposable()

        // This must be set before the request below, because the request's error handler reads
        // viewModel.fragment.
        viewModel.fragment = this

        disposables += viewModel.loading
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { }

        val id = args.id
        val slug = args.slug

        // The doOn hooks sit above subscribeOn, so loading is emitted from the IO thread; the
        // loading subscription above moves those events to the main thread.
        disposables += ServiceGenerator.createService(NoticeServiceRx::class.java).getNotice(id, slug, 1)
            .doOnSubscribe { viewModel.loading.onNext(true) }
            .doOnTerminate { viewModel.loading.onNext(false) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ apiResponse ->
                if(!apiResponse.isSuccess) {
                    // RxJava sends this exception to the error lambda, so an unsuccessful response
                    // shows its msg the same way as a network failure.
                    throw ApiError(apiResponse.msg)
                }
                viewModel.notice.value = apiResponse.data

            },{
                viewModel.fragment.showError(null, it.message)
            })

        viewModel.notice.observe(viewLifecycleOwner) { }
    }
}
