/*
 * Builds a mail draft with a fixed subject. Its body is the JSON that PreferencesManager.toJson
 * produces.
 */
package com.aldelio.notecal.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.aldelio.notecal.PreferencesManager;
import com.aldelio.notecal.util.AndroidUtils;

class SendThemeMailListener implements DialogInterface.OnClickListener {

  final SendThemeClickListener parent;

  SendThemeMailListener(SendThemeClickListener parent) {
    this.parent = parent; 
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    Intent intent = new Intent();
    // ACTION_SENDTO with a mailto: URI limits the choice to mail apps.
    intent.setAction(Intent.ACTION_SENDTO);
    intent.setData(Uri.parse("mailto:developer@mail.example"));
    intent.putExtra(Intent.EXTRA_SUBJECT, "CalcNote Theme");
    intent.putExtra(Intent.EXTRA_TEXT, PreferencesManager.getInstance().toJson());

    // When no mail app is installed, the confirmed click does nothing.
    if (AndroidUtils.isIntentResolvable(this.parent.fragment.getActivity(), intent)) {
      this.parent.fragment.startActivity(intent);
    }
  }
}
