/*
 * Shows a recording popup whose image level follows an input level and whose text shows an elapsed
 * time formatted by ProgressTextUtils; the constructor looks up both views once and each setter
 * reuses them.
 */
package com.garsavex.gps.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsavex.gps.R;
import com.garsavex.gps.util.ProgressTextUtils;

public class AudioRecoderDialog extends BasePopupWindow {

    private ImageView imageView;
    private TextView textView;


    public AudioRecoderDialog(Context context) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_recoder_dialog, null);
        imageView = view.findViewById(android.R.id.progress);
        textView = view.findViewById(android.R.id.text1);
        setContentView(view);

    }


    public void setLevel(int level) {

        // Maps level 0..100 onto drawable levels 3000..9000 with integer maths: 0 gives 3000, 50
        // gives 6000 and 1 gives 3060.
        imageView.getDrawable().setLevel((level * 6000 / 100) + 3000);
    }

    public void setTime(long time) {

        textView.setText(ProgressTextUtils.getProgressText(time));
    }


}
