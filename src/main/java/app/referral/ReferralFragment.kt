/*
 * Shows the user's stored referral code, lets them copy it to the clipboard, and shares it with a
 * short dynamic link that is built in onViewCreated. The code is read from shared preferences. It
 * is then placed in the text field and in a clip, and embedded in the long link's query and in the
 * link preview description. The short link arrives asynchronously through a UriListener that
 * writes the shortLink field, which ShareClickListener reads. Sharing does nothing until that
 * field is set.
 */
package app.referral

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import app.binding.TextFormBinding
import app.callbacks.AnalyticsLogger
import app.callbacks.NavigationListener
import app.callbacks.RemoteConfigCallback
import app.config.FeatureFlags
import app.dialog2.Toasts
import app.util2.BindingFragment
import app.util2.DataUtils
import com.rentetor.rentetor.R
import com.rentetor.rentetor.LoginActions.UriListener
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class ReferralFragment : BindingFragment<ViewBinding>() {

    companion object {
        const val defaultIndex = 0
    }

    /**
     * Set only by the dynamic-link listener once the short link is delivered. While it is null,
     * the share button only logs its tap.
     */
    var shortLink: Uri? = null

    override fun createBinding(): ViewBinding {
        return TextFormBinding.inflate(layoutInflater)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only hosts that implement NavigationListener receive the setVolume call; other hosts
        // attach without it.
        if (context is NavigationListener) {
            context.setVolume(11)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Assumes createBinding produced a TextFormBinding. If the binding is absent, it returns
        // before any text is set or any listener is registered.
        val editorBinding = (binding as TextFormBinding?) ?: return

        editorBinding.lstController.text = FeatureFlags.getString("referral_program_message")

        // This single value feeds the text field, the clipboard clip, the link's rc parameter, the
        // preview description and the share text, so all of them show the same code for this view.
        val code = requireContext().applicationContext
                .getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE)
                .getString("key_referral_code", "")

        val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        val clip = ClipData.newPlainText("Rentetor", code)

        val activity = requireActivity()

        // Stores the delivered short link on the fragment; onCancelled leaves shortLink unchanged.
        val referralDynamicLinkListener = object : UriListener {
            override fun onUriSelected(shortLink: Uri) {
                this@ReferralFragment.shortLink = shortLink
            }

            override fun onCancelled() {

            }
        }

        val builder = FirebaseDynamicLinks.getInstance().createDynamicLink()
        // The long link carries the code as the rc query parameter. The domain prefix set next is
        // the host under which the short form is created.
        val link = Uri.parse("https://www.rentetor.com/panel/registro?action=signup&rc=$code")
        builder.setLink(link)
        builder.setDomainUriPrefix("https://rentetor.page.link")

        val androidParams = Bundle()
        androidParams.putString("packageName", "com.rentetor.rentetor")
        androidParams.putInt("minimumVersion", 100)
        builder.setAndroidParameters(DynamicLink.AndroidParameters.Builder("com.rentetor.rentetor").setMinimumVersion(100).build())

        val iosParams = Bundle()
        iosParams.putString("bundleId", "rentetor.reader.rentetor")
        iosParams.putString("appStoreId", "")
        iosParams.putString("minimumVersion", "3.1.0")
        builder.setIosParameters(DynamicLink.IosParameters.Builder("rentetor.reader.rentetor").setMinimumVersion("3.1.0").build())

        val previewParams = Bundle()
        previewParams.putString("title", activity.getString(R.string.referral_link_title))
        previewParams.putString("description", activity.getString(R.string.referral_link_msg, code))
        previewParams.putParcelable("imageUrl",
                Uri.parse("https://rentetor-public-assets.s3.us-east-2.amazonaws.com/logos/misc/rentetor_logo.png"))
        // The preview title and description come from string resources, with the description
        // formatted with the code. The same description resource is reused for the share text.
        builder.setSocialMetaTagParameters(DynamicLink.SocialMetaTagParameters.Builder().setTitle(activity.getString(R.string.referral_link_title))
                .setDescription(activity.getString(R.string.referral_link_msg, code))
                .setImageUrl(Uri.parse("https://rentetor-public-assets.s3.us-east-2.amazonaws.com/logos/misc/rentetor_logo.png")).build())

        // Build the short link and deliver it on the main thread while the activity is alive
        val task = builder.buildShortDynamicLink()
        val successListener = RemoteConfigCallback(referralDynamicLinkListener)
        // The unchecked casts let the listener be registered on the short-link task without
        // matching generic types. Passing the activity scopes the listener to it, so it is removed
        // when the activity stops and a later result is not delivered.
        @Suppress("UNCHECKED_CAST")
        val taskImpl = task as Task<Any?>
        @Suppress("UNCHECKED_CAST")
        val completionListener = successListener as OnCompleteListener<Any?>
        taskImpl
            .addOnCompleteListener(activity,
                completionListener)

        editorBinding.txtName.setText(code)

        // Tapping the code copies the clip built above and confirms with a toast.
        editorBinding.txtName.setOnClickListener(CopyCodeClickListener(clipboard, clip, this))

        editorBinding.btnAction.setOnClickListener(ShareClickListener(code, this))

        // Opens the terms URL taken from a string resource.
        editorBinding.txtSub.setOnClickListener {
            DataUtils.openUrl(this, getString(R.string.text_referral_url_terms_coditions))
        }
    }


    /**
     * Builds a plain-text ACTION_SEND shown through a chooser. The text is the formatted referral
     * message followed directly by the short link, with no separator added. The analytics event is
     * logged even when no link is ready yet.
     */
    private class ShareClickListener(val text: String?, val fragment: ReferralFragment) : View.OnClickListener {
        override fun onClick(p0: View?) {
            AnalyticsLogger.instance.logEvent("referral_touched_share_button", null)

            if (fragment.shortLink != null) {
                val intent = Intent()
                        .setAction(Intent.ACTION_SEND)
                        .putExtra(Intent.EXTRA_TEXT, "${fragment.getString(R.string.referral_link_msg, text)}${fragment.shortLink}")
                        .setType("text/plain")

                val shareIntent = Intent.createChooser(intent, null)
                fragment.startActivity(shareIntent)
            }
        }
    }

    private class CopyCodeClickListener(val manager: ClipboardManager?, val data: ClipData, val fragment: ReferralFragment) : View.OnClickListener {
        override fun onClick(p0: View?) {

            // With a null clipboard manager, the tap does nothing: no copy, no toast and no
            // analytics event.
            manager?.let {
                manager.setPrimaryClip(data)
                Toasts.showToastResId(fragment.context, R.string.code_was_copied, 0)
                AnalyticsLogger.instance.logEvent("referral_touched_copy_code", null)
            }
        }
    }


}
