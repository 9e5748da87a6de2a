package com.rentetor.rentetor.documents;

import android.os.Bundle;

import com.rentetor.rentetor.R;

import java.io.Serializable;

import app.callbacks.AnalyticsLogger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A document the card application asks for, by type: 1 the ID's front, 2 its back, 3 the passport,
 * 4 the proof of address. path is where its photo was saved, null until one is taken.
 */
public class Document implements Serializable {

  public final int type;

  public final String name;

  /** String resource that tells the user what to photograph. */
  public final int description;

  /** The ID documents get a tip dialog before the camera opens. */
  public final boolean needsVerification;

  public String path;

  public Document(int type) {
    this.type = type;
    switch (type) {
      case 1:
        name = "INE (frente)";
        description = R.string.doc_description_ine_front;
        break;
      case 2:
        name = "INE (reverso)";
        description = R.string.doc_description_ine_back;
        break;
      case 3:
        name = "Pasaporte";
        description = R.string.doc_description_passport;
        break;
      default:
        name = "Comprobante de domicilio";
        description = R.string.doc_description_proof_of_address;
        break;
    }
    needsVerification = type != 4;
  }

  public String getImgPath() {
    return path;
  }

  public void setImgPath(String path) {
    this.path = path;
  }

  public String getImagePath() {
    return path;
  }

  public void setImagePath(String path) {
    this.path = path;
  }

  public boolean hasImage() {
    return path != null;
  }

  public boolean isValid() {
    return hasImage();
  }

  /** The action run when the camera is opened for this document: it is logged with its type. */
  public Function0<Unit> onCamera() {
    return () -> {
      Bundle params = new Bundle();
      params.putInt("doc_type", type);
      if (AnalyticsLogger.instance != null) {
        AnalyticsLogger.instance.logEvent("jalsalio_document_camera", params);
      }
      return Unit.INSTANCE;
    };
  }
}
