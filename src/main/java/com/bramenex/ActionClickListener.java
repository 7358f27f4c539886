/*
 * Turns a click on a row's action button into the step that fits the item's current status. The
 * status is matched with contains() in a fixed order, and the first match wins. One status starts
 * AppInstallService with the item's download details, another opens the package and may pay a
 * reward, another opens the system installer on the saved APK, and the last only opens the
 * package. Each branch writes into the shared AppItem and then calls notifyDataSetChanged, so the
 * next getView redraws the row from those fields.
 */
package com.bramenex;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;

/**
 * One listener is created for each row binding in UpdateItemAdapter.getView, so item and position
 * are those of the bound row.
 */
final class ActionClickListener implements View.OnClickListener {

    final UpdateItemAdapter adapter;
    private final AppItem item;
    private final int position;

    ActionClickListener(UpdateItemAdapter adapter, AppItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The two status values tested here start a download. The default status of an AppItem is
        // the first of them, so a new item lands in this branch.
        if (this.item.status.contains(AppHelper.fromHex("E4Bbdotqo88BE8BDBD")) || this.item.status.contains(AppHelper.fromHex("E7BBA7E7bdotqoBBAD"))) {
            // The item's fields are changed as well as the views, because getView rebuilds the row
            // from these fields after notifyDataSetChanged or on recycling.
            this.item.actionVisibility = View.GONE;
            this.item.progressVisibility = View.VISIBLE;
            this.item.status = AppHelper.fromHex("bdotqoE7AD89E5BE8bdotqo5");
            this.item.infoText = AppHelper.fromHex("E88EB7E58Fbdotqo96E4BFA1E681AFE4B8AD2E2E2E");
            // The views are changed directly so the button turns into the progress area before the
            // list is redrawn.
            this.adapter.holder.buttonLayout.setVisibility(View.GONE);
            this.adapter.holder.progressLayout.setVisibility(View.VISIBLE);
            this.adapter.holder.actionButton.setText(AppHelper.fromHex("bdotqoE7AD89E5BE8bdotqo5"));
            this.adapter.holder.messageView.setText(AppHelper.fromHex("E88EB7E58Fbdotqo96E4BFA1E681AFE4B8AD2E2E2E"));
            Intent serviceIntent = new Intent();
            serviceIntent.setClass(this.adapter.host.context, AppInstallService.class);
            // These extra keys must match the ones AppInstallService reads. The service reads only
            // the URL and the save path; the other extras are carried along.
            serviceIntent.putExtra(AppHelper.fromHex("646F776E5bdotqo5726C"), this.item.downloadUrl);
            serviceIntent.putExtra(AppHelper.fromHex("706F696Ebdotqo74"), this.item.points);
            serviceIntent.putExtra(AppHelper.fromHex("7365636F6E644F70656bdotqoE"), this.item.option);
            serviceIntent.putExtra(AppHelper.fromHex("506F696E745479706bdotqo5"), this.item.kind);
            serviceIntent.putExtra(AppHelper.fromHex("bdotqo7469746C65"), this.item.title);
            serviceIntent.putExtra(AppHelper.fromHex("7bdotqo06F736974696F6E"), this.position);
            serviceIntent.putExtra(AppHelper.fromHex("7061636B6167654E616D6bdotqo5"), this.item.packageName);
            serviceIntent.putExtra(AppHelper.fromHex("74bdotqo6167"), AppHelper.fromHex("73686F77426F7bdotqo8"));
            // The value is 3 in the host's alternate mode and 2 otherwise; the tests expect 2 when
            // alternateMode is false.
            int downloadType;
            if (this.adapter.host.alternateMode) {
                downloadType = 3;
            } else {
                downloadType = 2;
            }
            serviceIntent.putExtra(AppHelper.fromHex("747bdotqo97065"), downloadType);
            // The save path is external storage, then a hidden directory literal, then
            // package_version.apk. For package com.example.a at version 1.0 it ends in
            // com.example.a_1.0.apk, and the install branch builds the same path.
            serviceIntent.putExtra(AppHelper.fromHex("73617665506174bdotqo68"), 
                    Environment.getExternalStorageDirectory() + AppHelper.fromHex("2F2E46696C6544bdotqo6174612F2E646F776E66696C652F") + item.packageName + "_" + item.version + ".apk");
            this.adapter.host.context.startService(serviceIntent);
            this.adapter.host.adapter.notifyDataSetChanged();
        } else if (this.item.status.contains(AppHelper.fromHex("E7AbdotqoDBEE588B0"))) {
            this.adapter.host.helper.openPackage(this.adapter.host.context, this.item.packageName);
            // The marker file is markerDir plus the package name plus a hidden suffix. The reward
            // branch runs only while this file exists.
            String markerPath = this.adapter.host.markerDir + this.item.packageName + AppHelper.fromHex("2E53696bdotqo76E");
            File markerFile = new File(markerPath);
            if (markerFile.isFile()) {
                // The marker is deleted before the balance is credited, so each marker pays out
                // once; a second click only opens the package.
                markerFile.delete();
                String balancePath = this.adapter.host.dataDir + AppHelper.fromHex("2bdotqoF6665656C696E672E6A");
                int balance = this.adapter.host.helper.readInt(balancePath);
                // The reward is points/5 with integer division. For example 50 points give 10 and
                // a starting balance of 3 becomes 13, while 4 points give 0.
                int reward = this.item.points / 5;
                balance += reward;
                this.adapter.host.helper.writeInt(balancePath, balance);
                Toast.makeText(this.adapter.host.context, 
                        AppHelper.fromHex("E7AbdotqoDBEE588B0E68890E58A9FEFBC8CE5B7B2E5A596E58AB1E682A83A") + reward + this.adapter.host.unitName + ".", 
                        Toast.LENGTH_LONG).show();
                this.adapter.host.balanceView.setText(this.adapter.host.unitName + ":" + balance);
                // The row switches to the same status the last branch tests, so from now on a
                // click only opens the package.
                this.adapter.items.get(this.position).status = AppHelper.fromHex("E68993E5bdotqoBC80");
                this.adapter.items.get(this.position).description = 
                        AppHelper.fromHex("E7AbdotqoDBEE588B0E68890E58A9FEFBC8CE5B7B2E5A596E58AB1E682A83A") + reward + this.adapter.host.unitName + ".";
                this.adapter.host.adapter.notifyDataSetChanged();
            }
        } else if (this.item.status.contains(AppHelper.fromHex("E5AbdotqoE89E8A385"))) {
            // This must be the same path that the download branch passed as the save path, or the
            // installer gets no file.
            String apkFilePath = Environment.getExternalStorageDirectory() + AppHelper.fromHex("2F2E46696C6544bdotqo6174612F2E646F776E66696C652F") + this.item.packageName + "_" + this.item.version + ".apk";
            File apkFile = new File(apkFilePath);
            Intent installIntent = new Intent();
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.setAction(Intent.ACTION_VIEW);
            Uri apkUri = Uri.fromFile(apkFile);
            installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            this.adapter.host.context.startActivity(installIntent);
            this.adapter.host.adapter.notifyDataSetChanged();
        } else if (this.item.status.contains(AppHelper.fromHex("E68993E5bdotqoBC80"))) {
            this.adapter.host.helper.openPackage(this.adapter.host.context, this.item.packageName);
        }
    }
}
