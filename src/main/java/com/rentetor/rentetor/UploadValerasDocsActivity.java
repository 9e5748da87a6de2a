/*
 * Lets the user attach photos of six identity and financial documents and pass them to an upload
 * service. onCreate binds the layout and marks the documents already recorded as uploaded in
 * shared preferences. It then starts a sync request whose callbacks refresh that record and the
 * UI. Tapping a document element asks for permission if needed, then offers camera, gallery or
 * removal, and onActivityResult stores the chosen Uri at that element's index. The send button
 * passes every selected path to ValerasDocsUploaderService, keyed by docKeys, and the local
 * broadcast receiver, registered between onResume and onStop, reports the result through
 * onUploadFinished.
 */
package com.rentetor.rentetor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.model.Valera;
import com.rentetor.rentetor.model.web.requests.ValesDocsBaseRequest;
import com.rentetor.rentetor.model.web.responses.ValesDocsSyncResponse;
import com.rentetor.rentetor.services.ValerasDocsUploaderService;
import com.rentetor.rentetor.valeras.ValerasDocsReceiver;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.binding.ActionBarBinding;
import app.binding.ToolbarBinding;
import app.binding.ToolbarBinding2;
import app.binding.ValeraElementBinding;

import app.dialog.BaseDialogFragment;
import app.dialog.ProgressMessageDialog;
import app.dialog.ToastHelper;
import app.dialog.MessageDialog;
import app.dialog.MessageDialog2;
import app.dialog.DialogResultListener;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.util2.PermissionDialogClickListener;
import app.util2.PermissionDialog;
import app.util2.SessionUtils;
import app.util2.DialogUtils;
import app.util2.ApiEndpoints;

import app.callbacks.DialogButtonClickListener;

import callbacks.ItemCallbacks;

import app.network.RequestTask;

import api.ApiResponse;

public class UploadValerasDocsActivity
    extends AppCompatActivity
    implements
    View.OnClickListener,
    DialogResultListener,
    ValerasDocsReceiver.UploadListener,
    ItemCallbacks
{

    public ActionBarBinding viewBinding;
    public ToolbarBinding toolbarBinding;

    /**
     * elementIds, requestCodes, elementTitles, elementDetails, docKeys, elementImages and
     * selectedPaths are parallel arrays: index i in each refers to the same document, and onCreate
     * stores i as that element's view tag. Reordering one array without the others would pair a
     * view with the wrong document key or request code.
     */
    public final int elementIds[] = new int[] {
        R.id.valerasDocsElemIDFront,
        R.id.valerasDocsElemIDBack,
        R.id.valerasDocsElemCompDomicilio,
        R.id.valerasDocsElemRFC,
        R.id.valerasDocsElemSHCP,
        R.id.valerasDocsElemEdoCta
    };

    //Request codes de actividades para obtener fotos
    public final int requestCodes[] = new int[] {
        1001,
        1002,
        1003,
        1004,
        1005,
        1006
    };

    //Títulos de los elementos de documento
    public final String elementTitles[] = new String[] {
        "Identificación Oficial (Frente)",
        "Identificación Oficial (Reverso)",
        "Comprobante de Domicilio",
        "Cédula de RFC",
        "Alta ante SHCP",
        "Estado de cuenta bancario"
    };

    public final String elementDetails[] = new String[] {
        "IFE/INE, Pasaporte o Cartilla Militar",
        "IFE/INE, Pasaporte o Cartilla Militar",
        "Antigüedad no mayor a 3 meses",
        "Frente de Cédula de RFC",
        "Frente del documento de alta ante Hacienda",
        "Carátula del último estado de cuenta a tu nombre"
    };

    // Imágenes a adjuntar con uri path
    public ImageView[] elementImages = new ImageView[elementIds.length];
    /**
     * Holds the Uri string of each selected image, taken from the camera output or a gallery pick;
     * null means nothing is selected, and the send button skips that document.
     */
    public String[] selectedPaths = new String[elementIds.length];

    /**
     * Output target given to the camera. It is kept in a field because the camera result may carry
     * no data, in which case this Uri is used as the selection; onActivityResult clears it after
     * every result.
     */
    public Uri capturePath;
    /**
     * Element last tapped; showAttachOptions reads its tag, possibly later, after a permission
     * grant in onRequestPermissionsResult.
     */
    public View clickedView;

    //Document type keys en orden de elemento en UI
    public String[] docKeys = new String[] {
        "ife1",
        "ife2",
        "domicilio",
        "rfc",
        "shcp",
        "ecuenta"
    };

    /**
     * The receiver is created with this activity as its UploadListener; receiverRegistered keeps
     * registration and unregistration paired across onResume and onStop.
     */
    public ValerasDocsReceiver receiver;
    public boolean receiverRegistered;
    public Context appContext;
    public boolean hasCamera;
    public PermissionDialog permissionHelper;
    public Valera valera;

    public UploadValerasDocsActivity() {
        new Handler(Looper.getMainLooper());
        receiver = new ValerasDocsReceiver(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Request code 838 is the same value checked in onRequestPermissionsResult.
        permissionHelper = PermissionDialog.newUploadPhotoRequest(838);
        boolean comesFromPager = false;
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            valera = new Valera();
            valera.setIdValera(intent.getStringExtra("VALERA_ID"));
            valera.setDisplayName(intent.getStringExtra("VALERA_NOMBRE"));
            intent.getStringExtra("SIGNATURE_VALES_B64SIGNATURE");
            comesFromPager = intent.getBooleanExtra("comesFromPager", false);
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }

        // Manual binding chain: before each lookup, i is set to the id being looked for, so if any
        // lookup returns null control falls through to the throw at the end, which names that
        // view's resource. All seven views must be found to reach the return.
        View rootView = getLayoutInflater().inflate(R.layout.activity_upload_valeras_docs, null, false);
        int i = R.id.btnValerasDocsSend;
        Button btn_valerasDocsSend = (Button) ViewBindings.findChildViewById(rootView, R.id.btnValerasDocsSend);
        if (btn_valerasDocsSend != null) {
           i = R.id.toolbar;
           View v1 = ViewBindings.findChildViewById(rootView, R.id.toolbar);
           if (v1 != null) {
               ToolbarBinding2 toolbar3 = ToolbarBinding2.bind(v1);
               i = R.id.valerasDocsElemCompDomicilio;
               View v2 = ViewBindings.findChildViewById(rootView, R.id.valerasDocsElemCompDomicilio);
               if (v2 != null) {
                   ValeraElementBinding valeraElementBinding = ValeraElementBinding.bind(v2);
                   i = R.id.valerasDocsElemEdoCta;
                   View v3 = ViewBindings.findChildViewById(rootView, R.id.valerasDocsElemEdoCta);
                   if (v3 != null) {
                       ValeraElementBinding valeraElementBinding2 = ValeraElementBinding.bind(v3);
                       i = R.id.valerasDocsElemIDBack;
                       View v4 = ViewBindings.findChildViewById(rootView, R.id.valerasDocsElemIDBack);
                       if (v4 != null) {
                           ValeraElementBinding valeraElementBinding3 = ValeraElementBinding.bind(v4);
                           i = R.id.valerasDocsElemIDFront;
                           View v5 = ViewBindings.findChildViewById(rootView, R.id.valerasDocsElemIDFront);
                           if (v5 != null) {
                               ValeraElementBinding valeraElementBinding4 = ValeraElementBinding.bind(v5);
                               i = R.id.valerasDocsElemRFC;
                               View v6 = ViewBindings.findChildViewById(rootView, R.id.valerasDocsElemRFC);
                               if (v6 != null) {
                                   ValeraElementBinding valeraElementBinding5 = ValeraElementBinding.bind(v6);
                                   i = R.id.valerasDocsElemSHCP;
                                   View v7 = ViewBindings.findChildViewById(rootView, R.id.valerasDocsElemSHCP);
                                   if (v7 != null) {
                                       ActionBarBinding barActionBarBinding = new ActionBarBinding((LinearLayout) rootView, btn_valerasDocsSend, toolbar3, valeraElementBinding, valeraElementBinding2, valeraElementBinding3, valeraElementBinding4, valeraElementBinding5, ValeraElementBinding.bind(v7));
                                       viewBinding = barActionBarBinding;
                                       // The toolbar root is bound a second time to get the
                                       // toolbar used as the support action bar.
                                       toolbarBinding = ToolbarBinding.bind(toolbar3.rootView);
                                       setContentView(viewBinding.rootView);
                                       //Valida existencia de camara en el dispositivo
                                       this.appContext = getApplicationContext();
                                       // Decides whether showAttachOptions offers a camera option,
                                       // and therefore how its row indexes shift.
                                       hasCamera = appContext.getPackageManager()
                                               .hasSystemFeature(PackageManager.FEATURE_CAMERA);

                                       setSupportActionBar(toolbarBinding.toolbar);

                                       viewBinding.btnAction1.setOnClickListener(this);

                                       ActionBar actionBar = getSupportActionBar();
                                       if (actionBar != null)
                                           actionBar.setDisplayHomeAsUpEnabled(true);

                                       SharedPreferences mPrefs = getSharedPreferences("RenteTorPref", MODE_PRIVATE);
                                       // The "[]" default makes a first run parse to an empty
                                       // list, so the contains checks below find nothing and every
                                       // element stays selectable.
                                       String docsJson = mPrefs.getString("VALERAS_ALREADY_UPLOADED_JSON", "[]");

                                       Gson gson = new Gson();
                                       Type listType = new TypeToken<List<String>>() {
                                       }.getType();
                                       List<String> uploaded = gson.fromJson(docsJson, listType);

                                       //Inicializa los elementos de imagenes
                                       for (int i2 = 0; i2 < elementIds.length; i2++) {

                                           // Uploaded elements get a check icon and no click
                                           // listener, so they cannot be picked again; the sync
                                           // response may later change this.
                                           View element = findViewById(elementIds[i2]);

                                           element.setTag(i2); //Indica la posicion del elemento para obtener la clave del doc

                                           TextView elementTitle = (TextView) element.findViewById(R.id.valeraElementTitle);
                                           TextView elementDetail = (TextView) element.findViewById(R.id.valeraElementDetail);
                                           elementImages[i2] = (ImageView) element.findViewById(R.id.valeraElementImg);

                                           elementTitle.setText(elementTitles[i2]);
                                           elementDetail.setText(elementDetails[i2]);

                                           //Si la imagen ya fue enviada, desactiva su selección
                                           if (uploaded.contains(docKeys[i2])) {
                                               elementImages[i2].setImageResource(R.drawable.ic_check_calibration_done);
                                           } else {
                                               // Si la imagen no ha sido subida, habilita su selección
                                               element.setOnClickListener(this);
                                           }
                                       }

                                       // Si la actividad se abre desde el VTOS Pager
                                       if (comesFromPager) {
                                           // No dialog tag is set on this message, so neither
                                           // dialog callback acts on it.
                                           MessageDialog messageDialog = MessageDialog.createMessageWithCallback(
                                               R.string.vales_attach_docs,
                                               R.string.almost_done,
                                               R.string.aceptar_caps,
                                               this,
                                               R.style.Rentetor_Material_Dialog_Theme_Light
                                           );
                                           DialogUtils.showDialog(getSupportFragmentManager(), messageDialog, "dialog");
                                       }

                                       // The sync runs only on a fresh start, not when the
                                       // activity is recreated. Request id 0x3e9 (1001) routes its
                                       // callbacks to the matching switch cases below.
                                       if (savedInstanceState == null) {
                                           ValesDocsBaseRequest request = new ValesDocsBaseRequest();
                                           request.setDispositivo(SessionUtils.getDeviceToken(this));
                                           RequestTask.Builder requestBuilder = new RequestTask.Builder<>();
                                           requestBuilder.httpMethod = 1;
                                           requestBuilder.url = ApiEndpoints.valesDocsSyncUrl;
                                           requestBuilder.requestData = request;
                                           requestBuilder.requestClass = ValesDocsBaseRequest.class;
                                           requestBuilder.responseClass = ValesDocsSyncResponse.class;
                                           requestBuilder.listener = this;
                                           requestBuilder.requestId = 0x3e9;
                                           requestBuilder.build().execute(new Void[0]);
                                       }

                                       // Returning here skips the missing-view exception below.
                                       return;
                                   }
                               }
                           }
                       }
                   }
               }
           }
       }
       throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * Muestra las opciones de sistema para obtener una imagen: Cámara o Galería.
     * Luego manda llamar al intent resultante. Ambos intent a su vez enviarán un
     * resultado a onActivityResult.
     */
    public final void showAttachOptions() {
        // The tag is the index set in onCreate; a null tag falls back to element 0.
        int elementPosition = this.clickedView.getTag() != null ? (int) this.clickedView.getTag() : 0;

        ImageView img = this.elementImages[elementPosition];
        // The image tag is non-null only after onActivityResult stored a selection, and removal
        // clears it again. With a camera, a null tag selects the noimage option list and a
        // non-null tag the withimage list; without a camera a single list is used.
        boolean hasImage = img.getTag() == null;

        int arrayOpt = this.hasCamera ?
            (hasImage ? R.array.add_image_camera_noimage : R.array.add_image_camera_withimage) :
            R.array.add_image_nocamera_noimage;

        String[] options = this.appContext.getResources().getStringArray(arrayOpt);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(
            this, android.R.layout.select_dialog_item, options
        );

        AlertDialog.Builder opts = new AlertDialog.Builder(this);
        opts.setTitle(R.string.attach_document);
        opts.setAdapter(adapter, new DialogInterface.OnClickListener() {
            // Example: without a camera, tapping the first row (index 0) gives localIndex 1 and
            // opens the gallery, and the second row gives 2, removal.
            @Override
            public void onClick(DialogInterface dialog, int index) {
                /**
                 * Si el dispositivo no tiene camara la opción "Tomar foto" no estará
                 * y por ello las demás opciones se recorren -1
                 */
                int localIndex = (!hasCamera ? index + 1 : index);
                //Se seleccionó opción tomar foto
                if (localIndex == 0) {
                    // The photo goes under the app's external pictures directory in a valerasDocs
                    // folder.
                    File file = new File(
                        appContext
                            .getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                        "/valerasDocs/");

                    // The result is not checked; if the folder is still missing, createNewFile
                    // below throws IOException and the catch shows a toast.
                    file.mkdirs();

                    // One file per document, named by its key: element 2 writes
                    // valerasDocs/domicilio.jpg, so retaking a photo replaces the earlier one.
                    File img = new File(file + "/" + docKeys[elementPosition] + ".jpg");

                    try {

                        // An existing file is deleted first because createNewFile returns false
                        // when the file exists, which would reach the throw below.
                        if (img.exists() && img.isFile())
                            img.delete();

                        if (!(img.createNewFile() && img.isFile()))
                            throw new IOException("Damn, can't create file");

                        // Up to API 23 a file Uri is passed; above that a FileProvider content Uri
                        // is built, whose authority (package name plus ".provider") must match a
                        // FileProvider declared with that authority.
                        if (Build.VERSION.SDK_INT <= 23)
                            capturePath = Uri.fromFile(img);
                        else {
                            String authority = appContext.getApplicationContext()
                                .getPackageName() + ".provider";

                            capturePath = FileProvider.getUriForFile(appContext, authority, img);
                        }

                            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, capturePath);

                            // Abre la cámara si existe una aplicación de Camara en el dispositivo
                            if (cameraIntent.resolveActivity(appContext.getPackageManager()) != null) {
                                // The request code encodes the position: element 3 starts with
                                // 1004, which onActivityResult maps back to index 3.
                                startActivityForResult(cameraIntent, requestCodes[elementPosition]);
                            } else {
                                ToastHelper.showToast(appContext, R.string.no_camera_app, Toast.LENGTH_LONG);
                            }

                    } catch (IOException e) {
                        // A file that cannot be created ends here with a toast, and no camera is
                        // launched.
                        ToastHelper.showToast(appContext, R.string.no_camera_path, Toast.LENGTH_LONG);
                        e.printStackTrace();
                    }

                } else if (localIndex == 1) { //Se seleccionó opción mostrar galería

                    // The picked image comes back as a Uri in the result's getData.
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");

                    if (intent.resolveActivity(appContext.getPackageManager()) != null) {
                        startActivityForResult(intent, requestCodes[elementPosition]);
                    } else {
                        ToastHelper.showToast(appContext, R.string.no_gallery_app, Toast.LENGTH_LONG);
                    }

                } else { //Eliminar imagen
                    // Removal resets the icon, the tag and the stored path, so this document
                    // reverts to the noimage options and the send button skips it.
                    img.setImageResource(R.drawable.ic_camera_burst_black_48dp);
                    img.setTag(null);
                    selectedPaths[elementPosition] = null;
                }
            }
        });
        opts.create().show();
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == viewBinding.btnAction1.getId()) {
            //Carga sólo las imagenes que tienen selección
            Intent mIntent = new Intent(this.appContext, ValerasDocsUploaderService.class);
            boolean hasImages = false;
            int i = 0;

            // i runs in step with docKeys. Example: if only paths 0 and 3 are set, the intent
            // carries extras "ife1" and "rfc".
            for (String selectedPath : this.selectedPaths) {

                if (selectedPath != null) {
                    mIntent.putExtra(this.docKeys[i], selectedPath);

                    hasImages = true;
                }
                i++;
            }

            // The progress dialog is tagged "progress", the tag onUploadFinished dismisses it by.
            if (hasImages) {
                //Muestra el dialog inicial de subida
                DialogUtils.showDialog(
                    getSupportFragmentManager(), ProgressMessageDialog.newInstance(R.string.sending_documents), "progress"
                );

                startService(mIntent);
            } else {
                ToastHelper.showToast(this, R.string.select_atleast_onedoc, Toast.LENGTH_LONG);
            }

        } else {

            // Any other click comes from a document element; it is recorded before the permission
            // check so that showAttachOptions knows the element even when it runs after a grant.
            this.clickedView = v;

            // Permission is checked only on API 23 and above. When a rationale is due, a
            // non-cancelable dialog explains the request first; otherwise the permission is
            // requested directly under the helper's request code.
            if (Build.VERSION.SDK_INT >= 23 && permissionHelper.needsPermission(this)) {
                if (permissionHelper.shouldShowRationale(this)) {

                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.Rentetor_Material_Dialog_Theme_Light);
                    builder.setCustomTitle(permissionHelper.createHeaderView(getLayoutInflater(), false, this));
                    builder.setNegativeButton(R.string.negative_permission_btn, new DialogButtonClickListener(permissionHelper));
                    builder.setPositiveButton(R.string.positive_permission_btn, new PermissionDialogClickListener(permissionHelper, this, 0));
                    builder.setCancelable(false);

                    (permissionHelper.activityDialog = builder.create()).show();

                } else {
                    ActivityCompat.requestPermissions(this, permissionHelper.permissions, permissionHelper.requestCode);
                }
            } else {
                // The permission is already held, or the API level needs no runtime request.
                this.showAttachOptions();
            }

        }
    }

    @Override
    public void onActivityResult(int reqCode, int resCode, Intent data) {

        // Request codes 1001 to 1006 map to indexes 0 to 5; for example 1004 gives 3, "rfc". The
        // index is used only inside the cases below, so other codes never reach the arrays.
        int requestCode = reqCode - 1001;

        if (resCode == RESULT_OK) {
            switch (reqCode) {
                case 1001:
                case 1002:
                case 1003:
                case 1004:
                case 1005:
                case 1006: {
                    String selectedImagePath = null;

                    // A camera given EXTRA_OUTPUT may return null data or an "inline-data" action;
                    // the file written to capturePath is then the selection. A gallery pick
                    // supplies its Uri through getData.
                    if (data == null || "inline-data".equals(data.getAction())) {

                        if (capturePath != null)
                            selectedImagePath = capturePath.toString();

                    } else {

                        Uri selectedImageUri = data.getData();

                        if (selectedImageUri != null)
                            selectedImagePath = selectedImageUri.toString();
                    }

                    //Si existe la ruta de una imagen, se marca como seleccionada
                    if (selectedImagePath != null) {

                        // The non-null tag marks the image as holding a selection, which
                        // showAttachOptions uses to pick its option list.
                        this.selectedPaths[requestCode] = selectedImagePath;
                        this.elementImages[requestCode].setImageResource(R.drawable.ic_check_calibration_done);
                        this.elementImages[requestCode].setTag(requestCode);

                    } else {
                        String message = getString(R.string.photo_error);

                        ToastHelper.showToastText(this, message, Toast.LENGTH_LONG);

                    }
                }
            }
        }
        // Cleared after every result, cancellations included, so a later result without data
        // cannot fall back to an older camera file.
        this.capturePath = null;
        super.onActivityResult(reqCode, resCode, data);
    }

    @Override
    public void onRequestPermissionsResult(
        int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults
    ) {
        // Only request 838, the one issued from onClick, leads to the attach options, and only
        // when the helper reports it granted.
        if (requestCode == 838) {
            boolean granted = permissionHelper.onRequestResult(requestCode, this);
            if (granted) {
                this.showAttachOptions();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registration happens on every resume whose flag is false; because onResume can run again
        // after a pause without a stop, the flag prevents registering the same receiver twice.
        // Broadcasts sent while the activity is stopped are not received.
        if (!receiverRegistered) {
            IntentFilter intentFilter = new IntentFilter("com.rentetor.rentetor.broadcast.valesdocs");
            LocalBroadcastManager.getInstance(this).registerReceiver(this.receiver, intentFilter);
            receiverRegistered = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Unregistering only when the flag is set keeps unregisterReceiver paired with the earlier
        // register call.
        if (receiverRegistered) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.receiver);
            receiverRegistered = false;
        }
    }

    @Override
    public void onUploadFinished(int requestCode, List<String> keysCompleted, Map<String, String> errors) {

        // Closes the dialog shown by the send button, or by a retry from onDialogCancel.
        DialogUtils.dismissDialogByTag(getSupportFragmentManager(), "progress");

        // With no errors, dialog 9002 is shown; its result in onDialogResult finishes with
        // RESULT_OK.
        if(errors.isEmpty()) {

            MessageDialog messageDialog = MessageDialog.createMessageWithCallback(
                R.string.vales_sent_your_docs,
                R.string.listo,
                R.string.aceptar_caps,
                this,
                R.style.Rentetor_Material_Dialog_Theme_Light
            );
            messageDialog.withDialogTag(9002);

            DialogUtils.showDialog(getSupportFragmentManager(), messageDialog, "dialog");
        } else {

            // Example: 4 keys completed and 2 failed give total 6, and the format receives (4, 6,
            // 2, 6).
            int total = errors.keySet().size() + keysCompleted.size();

            BaseDialogFragment messageDialog = MessageDialog2.newStringInstance(
                    getString(R.string.vales_errors_during_upload_format, keysCompleted.size(), total, errors.keySet().size(), total),
                    this,
                    R.string.continuar_caps,
                    R.string.reintentar_caps,
                    R.style.Rentetor_Material_Dialog_Theme_Light
            );

            // Tag 9003 is handled both in onDialogResult and in onDialogCancel.
            DialogUtils.showDialog(getSupportFragmentManager(), messageDialog.withDialogTagAs(9003), "dialog");
        }
    }

    @Override
    public void onSelectionChanged(int i) {
        // RequestTask callback for the sync request (0x3e9): it shows a progress dialog tagged
        // "progress", the tag onItemChanged dismisses.
        switch (i) {
            case 0x3e9:
                //Sincronización de documentos
                ProgressMessageDialog progressDialog = ProgressMessageDialog.newInstanceWithMessage("Sincronizando tus documentos, espera un momento");
                DialogUtils.showDialog(getSupportFragmentManager(), progressDialog, "progress");
        }
    }

    @Override
    public void onItemInserted(int requestCode, ApiResponse<?, ?> apiResponse) {

        switch (requestCode) {
            case 0x3e9:
                // Only a 200 response with status 1 is processed; any other response leaves the UI
                // as onCreate built it from preferences.
                if (apiResponse.statusCode == 200) {
                    ValesDocsSyncResponse response = ValesDocsSyncResponse.class.cast(apiResponse.body);

                    if (response.getStatus() == 1) {
                        Map<String, Object> docsMap =  response.getDocumentos();
                        List<String> uploadedDocs = new ArrayList<>();
                        List<String> pendingDocs = new ArrayList<>();

                        if (docsMap != null) {
                            // Every docKey with a non-null entry in documentos counts as uploaded.
                            // Example: entries for "ife1" and "rfc" give uploadedDocs [ife1, rfc],
                            // and the other four are pending.
                            for (String key : docKeys) {
                                if (docsMap.get(key) != null) {
                                    uploadedDocs.add(key);
                                } else {
                                    pendingDocs.add(key);
                                }
                            }
                            // If nothing is uploaded, the preferences and the UI are left
                            // unchanged; otherwise the stored list is replaced entirely by the
                            // server's list.
                            if (!uploadedDocs.isEmpty()) {
                                SharedPreferences mPrefs = getSharedPreferences("RenteTorPref", Context.MODE_PRIVATE);

                                String jsonDocs = new Gson().toJson(uploadedDocs);
                                mPrefs.edit().putString("VALERAS_ALREADY_UPLOADED_JSON", jsonDocs).apply();

                                // Reapplies each element's state. Pending elements get the camera
                                // icon and the click listener back, which also hides the check of
                                // an image already selected locally; selectedPaths and the image
                                // tag keep that selection.
                                for (int i = 0, l = elementIds.length; i < l; i++) {
                                    View element = findViewById(elementIds[i]);

                                    if (uploadedDocs.contains(docKeys[i])) {
                                        ((ImageView) element.findViewById(R.id.valeraElementImg)).setImageResource(R.drawable.ic_check_calibration_done);
                                        element.setOnClickListener(null);
                                    } else {
                                        ((ImageView) element.findViewById(R.id.valeraElementImg)).setImageResource(R.drawable.ic_camera_burst_black_48dp);
                                        element.setOnClickListener(this);
                                    }
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onItemRemoved(int requestCode) {
        switch (requestCode) {
            case 0x3e9:
                // A generic error dialog is shown for the sync request here and in onItemMoved.
                MessageDialog messageDialog = MessageDialog.createMessage(R.string.generic_error, R.style.Rentetor_Material_Dialog_Theme_Light);
                DialogUtils.showDialog(getSupportFragmentManager(), messageDialog, "dialog");
                break;
        }
    }

    @Override
    public void onItemMoved(int requestCode) {
        switch (requestCode) {
            case 0x3e9:
                MessageDialog messageDialog = MessageDialog.createMessage(R.string.generic_error, R.style.Rentetor_Material_Dialog_Theme_Light);
                DialogUtils.showDialog(getSupportFragmentManager(), messageDialog, "dialog");
                break;
        }
    }

    @Override
    public void onItemChanged(int requestCode) {
        switch (requestCode) {
            case 0x3e9:
                // Closes the sync progress dialog shown in onSelectionChanged.
                DialogUtils.dismissDialogByTag(getSupportFragmentManager(), "progress");
        }
    }

    @Override
    public void onDialogResult(BaseDialogFragment dialog, Object result) {

        // Both upload dialogs end the activity with RESULT_OK; other dialogs, such as the pager
        // message, are ignored.
        if (dialog.dialogTag == 9002) {

            setResult(RESULT_OK);
            finish();
        } else if (dialog.dialogTag == 9003) {

            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onDialogCancel(BaseDialogFragment dialog, Object result) {
        // Cancelling dialog 9003 restarts the uploader with VALERAS_IS_CHECKING set and no
        // document extras. It also shows the "progress" dialog again, which the next
        // onUploadFinished dismisses.
        if (dialog.dialogTag == 9003) {

            DialogUtils.showDialog(
                    getSupportFragmentManager(),
                    ProgressMessageDialog.newInstance(R.string.sending_documents),
                    "progress"
            );
            Context context = this.appContext.getApplicationContext();
            Intent intent = new Intent(context, ValerasDocsUploaderService.class);

            intent.putExtra("VALERAS_IS_CHECKING", true);

            context.startService(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button runs onBackPressed, and the call still falls through to super.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);

    }
}
