/*
 * Runs a camera barcode-scanning screen that can also offer an NFC reader as an alternative.
 * onCreate inflates the layout, then initScanner calls the base onCreate, asks for the camera
 * permission and starts continuous decoding into callbackDispatcher, with formats, hints,
 * character set and scan type read from the launching intent. The NFC views are shown when the
 * device has an adapter that is switched on and NFC is enabled by the module or by opening from
 * the drawer; otherwise hideNfcViews hides them. onPause and onResume route to pauseScanner and
 * resumeScanner, which call the base lifecycle methods themselves, and onResume then refreshes the
 * family-access banner from the ScanController. Scanned text is saved as a QR scan type in the
 * session preferences, opened as an app link and logged.
 */
package com.albelix.qrcodescanner;

import app.compose.wrap.ControllerRef;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.compose.runtime.q2_2;

import app.club.AppSession;

import app.network.ActivityCallbacks;
import app.network.ApiException;

import app.dispatch2.DispatchAdapter;

import app.dispatch3.CallbackDispatcher;

import com.google.zxing.client.android.DecodeFormatManager;
import com.google.zxing.client.android.DecodeHintManager;

import listeners.ScanResultListener;

import com.devspark.robototextview.widget.RobotoButton;
import com.albelix.gsClass.familyAccess.LinkedMemberBooking;
import com.albelix.home.NFCReader;
import com.albelix.module.Module;
import com.albelix.module.QRCodeScanner;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.AnalyticsEvent2;
import com.albelix.utils.ActionDispatcher;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.SourceInfo;
import com.albelix.utils.UrlUtils;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.Map;
import java.util.Set;

import com.journeyapps.barcodescanner.DefaultDecoderFactory;

import org.json.JSONObject;

import androidx.core.app.ActivityCompat;

import scanner.ScanButtonListener;
import scanner.NfcSwitchListener;

import androidx.core.content.ContextCompat;

import scanning.ScanController;
import scanning.ScanDelegate;
import scanning.ScanState;

public class QRCodeScannActivity extends BaseActivity implements ScanResultListener {

    public LinearLayout orLayoutView;
    public LinearLayout familyAccessInfoLayout;
    public TextView scanDetailsView;
    public TextView scanPositionView;
    public ScanController scanController;

    /**
     * Cleared to null on every resume.
     */
    public String lastScan;
    public long lastScanTime = 0;
    public FlashMessage permissionMessage;

    public NfcAdapter nfcAdapter;
    public Switch nfcSwitch;
    public ImageView nfcButtonImg;
    public RobotoButton scanButton;
    public RobotoButton moreInfoButton;
    public LinearLayout alwaysUseLayout;
    public LinearLayout nfcTitleView;
    public LinearLayout nfcSwitchView ;
    /**
     * True once NfcAdapter.getDefaultAdapter has returned an adapter; set in onCreate.
     */
    public Boolean nfcAvailable = false;
    /**
     * Taken from the module's setting, then forced to true when the screen was opened from the
     * drawer.
     */
    public Boolean nfcEnabled = false;
    public Boolean fromDrawer = false;
    public String moreInfoUrl;
    public ProgressBar progressBar;
    public AlertDialog alertDialog;
    /**
     * Read from the "isFamilyAccess" intent extra; it decides whether the banner is shown and
     * which scan.open request is sent.
     */
    public boolean isFamilyAccess = false;

    public DecoratedBarcodeView decoratedBarcodeView;

    /**
     * Must run after setContentView, because it looks up zxing_barcode_scanner and title_view in
     * the inflated layout; it is also the place where the base onCreate is called for this
     * activity.
     */
    public final void initScanner(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the value is already in place while the base class's
        // onCreate runs.
        moduleEvent = AnalyticsEvent2.MODULE_OPEN;
        super.onCreate(savedInstanceState);
        UrlUtils.applyWindowFlags(this, Boolean.TRUE);

        // -1 is PackageManager.PERMISSION_DENIED; the request code 100 used below is the one
        // onRequestPermissionsResult checks.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == -1) {
            // No permission to use the camera yet
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                // Permission was denied before, explain how to grant it
                showPermissionMessage();
            } else {
                // Ask for the permission with the system dialog
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        100);
            }
        }


        // Get the view
        decoratedBarcodeView = (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);

        // Decode continuously and hand the results to the callback dispatcher
        BarcodeView bv = decoratedBarcodeView.getBarcodeView();
        // callbackDispatcher is declared further down but is a field initialiser, so it is already
        // set when onCreate reaches this line.
        ControllerRef commObj = new ControllerRef(22, decoratedBarcodeView, callbackDispatcher, false);
        bv.decodeContinuous(commObj);

        // Initialize the decode format types
        Set decodeFormats = DecodeFormatManager.parseDecodeFormats(getIntent());

        // Initialize the decode hints
        Map decodeHints = DecodeHintManager.parseDecodeHints(getIntent());

        // Set the character set
        String CHARACTER_SET = getIntent().getStringExtra("CHARACTER_SET");

        // SCAN_TYPE falls back to 2 when the intent carries no such extra; a missing CHARACTER_SET
        // extra gives null.
        int SCAN_TYPE = getIntent().getIntExtra("SCAN_TYPE", 2);
        decoratedBarcodeView.setDecoderFactory(new DefaultDecoderFactory((Set) decodeFormats, decodeHints, CHARACTER_SET, SCAN_TYPE));

        // set the scan message
        TextView tvTitle = (TextView)findViewById(R.id.title_view);
        tvTitle.setText(R.string.mf_qr_scan_alert_message);


    }

    /**
     * Calls the base onPause itself, which is why onPause does not; pausing the BarcodeView stops
     * the camera preview while the screen is hidden.
     */
    public final void pauseScanner() {
        super.onPause();
        decoratedBarcodeView.getBarcodeView().pause();
    }

    /**
     * Restarts the preview and resets the scan state, so the first code seen after returning to
     * the screen is handled again.
     */
    public final void resumeScanner() {

        super.onResume();
        decoratedBarcodeView.getBarcodeView().resume();

        scanInProgress = false;
        lastScan = null;

        // 0 is PERMISSION_GRANTED; permissionMessage is only assigned by showPermissionMessage, so
        // nothing is hidden when no message was shown.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == 0 && permissionMessage != null)
            permissionMessage.hide(true);

    }

    // Called with the text of a scanned code
    public final void onStringScanned(String text) {

        // Remember that the last scan was a QR scan
        SharedPreferences.Editor editor = AppSession.getInstance().getPreferencesEditor();
        // apply writes the preference asynchronously, so the scan type is recorded without
        // blocking the scan callback.
        editor.putString("SHARED_PREFERENCE_SCAN_TYPE", "QR");
        editor.apply();

        openAppLink(text);
        // The scan is logged as CODE_SCAN with the scanned text and the screen's module.
        UrlUtils.logEvent(new SourceInfo(Integer.valueOf(6), text), AnalyticsEvent2.CODE_SCAN, (QRCodeScanner)getModule());
    }

    /**
     * Created with this activity as soon as the instance is constructed; initScanner hands it to
     * the decoder as the receiver of decode results.
     */
    public final CallbackDispatcher callbackDispatcher = new CallbackDispatcher(this, 7);

    /**
     * After the base handling, resumes the camera preview and clears scanInProgress so another
     * code can be scanned.
     */
    @Override
    public final void didFailedToOpenAppLink(ApiException error) {
        super.didFailedToOpenAppLink(error);

        decoratedBarcodeView.getBarcodeView().resume();
        scanInProgress = false;
    }

    /**
     * Cleared on resume and when opening an app link fails.
     */
    public boolean scanInProgress = false;

    @Override
    public final Module getModule() {
        // Narrows the base module to QRCodeScanner; a null module passes through, while a module
        // of another type would throw ClassCastException.
        return (QRCodeScanner) super.getModule();
    }

    /**
     * Calls no super.onCreate directly, since initScanner does; the layout is set first because
     * initScanner looks up views in it.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qr_code_scanning_activity);

        // set up the barcode scanner
        initScanner(savedInstanceState);

        ScanDelegate scanIntegration = new ScanDelegate();
        // The controller must exist before the first onResume, which reads it in
        // updateFamilyAccessInfo, and onDestroy releases it.
        scanController = new ScanController(scanIntegration);

        UrlUtils.applyWindowFlags(this,Boolean.TRUE);

        // The title is the module name, falling back to the generic scanner string when there is
        // no module or no name; openNfcReader uses the same fallback.
        if(getModule() != null && ((QRCodeScanner) getModule()).getName() != null) {
            getSupportActionBar().setTitle(((QRCodeScanner) getModule()).getName());
        } else {
            getSupportActionBar().setTitle(getString(R.string.scanner));
        }

        enableBackButton();


        try {
            // Defaults to false when the extra is absent.
            fromDrawer = getIntent().getBooleanExtra("isFromDrawer",false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            isFamilyAccess = getIntent().getBooleanExtra("isFamilyAccess",false);

        } catch (Exception e) {
            e.printStackTrace();
        }

        //Layout Views
        alwaysUseLayout =(LinearLayout)findViewById(R.id.always_use_layout);
        nfcButtonImg = (ImageView )findViewById(R.id.nfc_button_img);
        scanButton = (RobotoButton) findViewById(R.id.scan_button);
        nfcSwitchView =(LinearLayout) findViewById(R.id.nfc_switch_view);
        nfcSwitch = (Switch) findViewById(R.id.nfc_switch);

        moreInfoButton  = (RobotoButton )findViewById(R.id.more_info);
        orLayoutView =(LinearLayout) findViewById(R.id.or_layout_view);
        nfcTitleView = (LinearLayout) findViewById(R.id.nfc_title_view);

        try {
            WebView webView = (WebView) findViewById(R.id.content);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // NFC adapter, null when the device has no NFC
        try {
            nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // null means getDefaultAdapter found no NFC hardware, or it threw and the exception was
        // caught above.
        nfcAvailable = nfcAdapter != null;


        //extracting the NFC setting from the module
        if(getModule() != null){
            QRCodeScanner qrCodeScanner = (QRCodeScanner) getModule();
            if(qrCodeScanner!=null){
                try {
                    nfcEnabled = qrCodeScanner.getNfcEnabled();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    moreInfoUrl = qrCodeScanner.getMoreInfoUrl();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        //if QR click from drawer - nfc enabled true.
        if(fromDrawer){
            nfcEnabled = true;
        }

        //Show NFC
        if(nfcAvailable && nfcEnabled){

            nfcButtonImg.setVisibility(View.VISIBLE);
            alwaysUseLayout.setVisibility(View.VISIBLE);


            // NFC hardware that is switched off in the system settings also hides the NFC views,
            // so the "or" divider and switch appear only while NFC is on.
            if(nfcAdapter !=null && nfcAdapter.isEnabled()) {

                orLayoutView.setVisibility(View.VISIBLE);
                nfcSwitchView.setVisibility(View.VISIBLE);


                //showing more button
                if(moreInfoUrl != null){
                    moreInfoButton.setVisibility(View.VISIBLE);
                    moreInfoButton.setOnClickListener(new ScanButtonListener(this,1));
                }

                // Open the NFC reader right away when the user chose NFC by default
                if (q2_2.A("isNfcChosenBydefault", false)) {
                    nfcSwitch.setChecked(true);
                    openNfcReader();
                } else {
                    nfcSwitch.setChecked(false);
                }

                // The listener is attached after setChecked above, so setting the initial state
                // does not trigger it.
                nfcSwitch.setOnCheckedChangeListener(new NfcSwitchListener());

            }else{
                hideNfcViews();
            }

        }else {
            // hideNfcViews also hides the scan button and the more-info button, not just the NFC
            // parts.
            hideNfcViews();
        }

        // Attached in every case, even when the button has just been made invisible.
        scanButton.setOnClickListener(new ScanButtonListener(this,0));

        // The shared instance is created in the static field only the first time; later activities
        // reuse it.
        if (android.support.v4.media.session.q_2.q == null) {
            android.support.v4.media.session.q_2.q = new android.support.v4.media.session.q_2(17, (byte)0);
        }
        android.support.v4.media.session.q_2.q.B(this);

        // These views must be found before onResume, where updateFamilyAccessInfo fills them.
        familyAccessInfoLayout = (LinearLayout) findViewById(R.id.llFamilyAccessInfo);
        scanDetailsView = (TextView) findViewById(R.id.tvScanDetails);
        scanPositionView = (TextView) findViewById(R.id.tvScanPosition);

        if (q2_2.A("LICENCE_CHECK_SCAN_OPEN_KEY", false)) {
            // Family access sends scan.open with ignoreBookingList set and an empty callback;
            // otherwise scanOpenPending is set and the result goes to an ActivityCallbacks for
            // this activity.
            if (isFamilyAccess) {
                JSONObject params = new JSONObject();
                try {
                    params.put("ignoreBookingList", true);
                }catch (Exception e){
                    e.printStackTrace();
                }
                ActionDispatcher actionDispatcher = ActionDispatcher.getInstance();
                actionDispatcher.start(this, "scan.open", null, params, result->{
                });
            } else {
                scanOpenPending = true;
                ActionDispatcher actionDispatcher = ActionDispatcher.getInstance();
                actionDispatcher.start(this, "scan.open", null, null, new ActivityCallbacks(this, 20));
            }
        }
    }

    /**
     * Set when scan.open is started without parameters for a scan that is not family access.
     */
    public boolean scanOpenPending = false;
    /** Set once the scan was started on its own after the permission answer (ActivityCallbacks). */
    public boolean autoStarted = false;
    /** Whether that automatic start is under way. */
    public boolean processing = false;

    /** Resumes the camera preview of activity, as after its camera permission was answered. */
    public static void resumeScanning(QRCodeScannActivity activity) {
        // decoratedBarcodeView is only set in initScanner, so this must not run before the
        // activity's onCreate.
        activity.decoratedBarcodeView.getBarcodeView().resume();
    }

    /**
     * INVISIBLE keeps a view's space in the layout while GONE removes it, so the divider, switch
     * and NFC title collapse while the other views leave gaps.
     */
    public final void hideNfcViews(){
        orLayoutView.setVisibility(View.GONE);
        nfcButtonImg.setVisibility(View.INVISIBLE);
        nfcSwitch.setVisibility(View.GONE);
        scanButton.setVisibility(View.INVISIBLE);
        moreInfoButton.setVisibility(View.INVISIBLE);
        alwaysUseLayout.setVisibility(View.INVISIBLE);
        nfcTitleView.setVisibility(View.GONE);
    }

    public final void openNfcReader(){
        // The NFC reader gets the module name under "moduleName", with the same fallback as the
        // toolbar title.
        Intent intent = new Intent(this, NFCReader.class);

        if (getModule() != null && ((QRCodeScanner) getModule()).getName() != null) {
            intent.putExtra("moduleName", ((QRCodeScanner) getModule()).getName());
        } else {
            intent.putExtra("moduleName", getString(R.string.scanner));
        }
        startActivity(intent);

    }

    //Shows a permission message
    public final void showPermissionMessage(){

        // This is the only place permissionMessage is assigned, which resumeScanner relies on to
        // hide it once the camera permission is granted.
        permissionMessage = (FlashMessage) findViewById(R.id.flash_message);
        permissionMessage.setSubTitleText(getString(R.string.qr_code_scanner_grand_permission_suggestion));
        permissionMessage.showButton();
        permissionMessage.setButtonText(getString(R.string.open_settings));
        permissionMessage.setOnButtonClickListener(new DispatchAdapter(this, 13));
        permissionMessage.show();
    }

    @Override
    public final void onPause() {
        // The base onPause is reached through pauseScanner.
        pauseScanner();
    }

    @Override
    public final void onRequestPermissionsResult(int ar, String[] permissions, int[] results) {
        super.onRequestPermissionsResult(ar, permissions, results);

        // Only request code 100 from initScanner is handled, and an empty results array shows no
        // message; a grant needs no action here because resumeScanner hides the message.
        if(ar == 100 && results.length > 0 && results[0] != PackageManager.PERMISSION_GRANTED) {
            showPermissionMessage();
        }
    }

    @Override
    public final void onResume() {
        // resumeScanner runs first since it calls the base onResume; the banner is then refreshed
        // from the controller's current member.
        resumeScanner();
        updateFamilyAccessInfo();
    }

    public final void updateFamilyAccessInfo() {
        LinkedMemberBooking linkedMemberBooking = scanController.getUserForScan();
        // The session's scanMember is overwritten on every call with whatever the controller
        // returns, including null, even when the banner stays hidden.
        AppSession.getInstance().scanMember = linkedMemberBooking;

        if(!isFamilyAccess || linkedMemberBooking == null) {
            familyAccessInfoLayout.setVisibility(View.GONE);
            return;
        }

        familyAccessInfoLayout.setVisibility(View.VISIBLE);
        String pattern = getString(R.string.family_access_info);
        String name = linkedMemberBooking.getName();
        // Example: with a pattern "Scanning for %s" and name "Sam", text is "Scanning for Sam",
        // nameStart is 13 and nameEnd is 16.
        String text = String.format(pattern, name);
        // If the name does not occur in the formatted text, nameStart is -1, the gray and small
        // spans end at name.length() - 1, and the bold name spans below are skipped.
        int nameStart = text.indexOf(name);
        int nameEnd = nameStart + name.length();
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(text);
        int textColor = getResources().getColor(R.color.android_gray_dark);
        // Gray at 0.85 size covers everything from the start through the name; any text after the
        // name keeps the view's default style.
        spannableString.setSpan(new ForegroundColorSpan(textColor), 0, nameEnd, 0);
        spannableString.setSpan(new RelativeSizeSpan(0.85f), 0, nameEnd, 0);
        if (nameStart >= 0 && nameEnd >= 0) {
            // The name range additionally gets black colour, bold style and 1.25 size on top of
            // the gray spans.
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), nameStart, nameEnd, 0);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), nameStart, nameEnd, 0);
            spannableString.setSpan(new RelativeSizeSpan(1.25f), nameStart, nameEnd, 0);
        }
        scanDetailsView.setText(spannableString);

        // getPos is zero-based, so the first member is shown as 1; for example pos 0 of 3 members
        // gives "1" and "3" in family_access_position.
        int pos = linkedMemberBooking.getPos() + 1;
        int size = scanController.getUserCount();
        // With one member or none, the position line is hidden and its text cleared.
        if(size <= 1) {
            scanPositionView.setVisibility(View.GONE);
            scanPositionView.setText("");
        } else {
            scanPositionView.setVisibility(View.VISIBLE);
            scanPositionView.setText(String.format(getString(R.string.family_access_position), pos, size));
        }
    }

    @Override
    public final void onDestroy() {
        // The controller is released and the shared active flag cleared before the base onDestroy
        // runs.
        scanController.release();
        ScanState.isActive = false;
        super.onDestroy();
    }

}
