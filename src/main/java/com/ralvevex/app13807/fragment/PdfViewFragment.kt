/*
 * Downloads a PDF by name through the host activity's FileRepository, saves the response to a
 * local file and shows it in a PDF view. The progress bar is hidden on success or failure.
 * onAttach casts the activity to BaseContract, so the host must implement it, and takes its file
 * repository and brand colour from it. onViewCreated starts the download and onDestroyView cancels
 * it.
 */
package com.ralvevex.app13807.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.base.BaseContract
import com.ralvevex.app13807.component.network.repository.FileRepository
import com.ralvevex.app13807.util.saveResponseToFile

import java.io.File

import kotlinx.android.synthetic.main.fragment_pdf_view.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class PdfViewFragment : Fragment() {

    private lateinit var menuController: BaseContract
    private lateinit var fileRepository: FileRepository
    /**
     * Kept so onDestroyView can cancel a download still running when the view goes away.
     */
    private var downloadFileJob: Job? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = activity as BaseContract
        fileRepository = menuController.fileRepository
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pdf_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressBar.setColor(menuController.brandColor)
        // The file name comes from the arguments set by newInstance, falling back to an empty
        // string. A fresh Job is passed in with the success and failure callbacks.
        downloadFileJob = fileRepository.downloadFile(arguments!!.getString(PDF_FILE_NAME_EXTRA) ?: "",
                Job(),
                {
                    // The response is saved under the fixed name BUSINESS_TERMS_OF_USE_PDF,
                    // whatever file was requested.
                    val filePath = context!!.saveResponseToFile(BUSINESS_TERMS_OF_USE_PDF, it)!!
                    val file = File(filePath)
                    pdfView.fromFile(file)
                            .load()
                    // Hiding the bar goes through MainScope so the view change runs on the main
                    // thread.
                    MainScope().launch { progressBar.visibility = View.GONE }
                },
                { _, _ -> MainScope().launch { progressBar.visibility = View.GONE } })

    }

    override fun onResume() {
        super.onResume()
        // Set in onResume so the title is applied each time the fragment comes back to the
        // foreground.
        activity?.title = arguments?.getString(TITLE_EXTRA)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        downloadFileJob?.cancel()
    }

    companion object {
        val TAG: String = PdfViewFragment::class.java.simpleName
        const val BUSINESS_TERMS_OF_USE_PDF = "businessTermsOfUse.pdf"
        private const val PDF_FILE_NAME_EXTRA = "PDF_FILE_NAME_EXTRA"
        private const val TITLE_EXTRA = "TITLE_EXTRA"
        fun newInstance(pdfFileName: String, title: String): PdfViewFragment {
            val fragment = PdfViewFragment()
            val args = Bundle()
            args.putString(PDF_FILE_NAME_EXTRA, pdfFileName)
            args.putString(TITLE_EXTRA, title)
            fragment.arguments = args
            return fragment
        }
    }
}
