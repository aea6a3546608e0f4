/*
 * Edits a single field of a serialized Person and hands the changed object back to the caller.
 * onCreate finds which of four extras is present, titles the screen from that key and shows one
 * editor: a gender radio group, a text box for experience or slogan, or a country list filled
 * asynchronously through CommonService and mHandler. In the gender and text modes, save copies the
 * editor value into the Person. In country mode save is hidden and a tap on a row does the copying
 * instead. Both paths end in done, which returns the Person as the RESULT extra.
 */
package com.lordeza.profile.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lordeza.base.ActivityBase;
import com.lordeza.business.CommonService;
import com.lordeza.counselor.R;
import com.lordeza.domain.Person;
import com.zw.express.tool.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits one field of the counselor's profile: the extra that carries the Person names the field
 * (EXTRA_GENDER, EXTRA_EXPERIENCE, EXTRA_COUNTRY or EXTRA_SLOGAN). Returns RESULT_OK with the
 * changed Person under "RESULT".
 */
public class UpdateInformation extends ActivityBase {
    /**
     * These are the codes passed to GetAreaList for its success and failure replies. mHandler
     * compares msg.what with the success code and treats any other value as a failure.
     */
    private static final int MSGTYPE_QBINTERACT_SUCC = 0;
    private static final int MSGTYPE_QB_FAIL = 1;
    private Person person;
    private String field;
    private RadioGroup mGenderRg;
    private EditText mValueEt;
    /**
     * countryIds and countryAdapter are filled in step, so list position i maps to
     * countryIds.get(i). The item click relies on that pairing.
     */
    private final List<String> countryIds = new ArrayList<String>();
    private ArrayAdapter<String> countryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_information);
        // Every key is checked, so if several extras were present the last one in this order wins.
        // field holds the key itself, such as EXTRA_SLOGAN, and its text after the prefix becomes
        // the title (SLOGAN).
        for (String key : new String[]{"EXTRA_GENDER", "EXTRA_EXPERIENCE", "EXTRA_COUNTRY", "EXTRA_SLOGAN"}) {
            if (getIntent().hasExtra(key)) {
                field = key;
                person = (Person) getIntent().getSerializableExtra(key);
            }
        }
        mGenderRg = $(R.id.rg_gender);
        mValueEt = $(R.id.et_value);
        ListView countryLv = $(R.id.lv_country);
        ((TextView) $(R.id.tv_title)).setText(field.substring("EXTRA_".length()));
        $(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        $(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = mValueEt.getText().toString().trim();
                if (field.equals("EXTRA_GENDER")) {
                    // Male maps to "1". Any other state, including no button checked, maps to "2".
                    person.setGender(mGenderRg.getCheckedRadioButtonId() == R.id.rb_male ? "1" : "2");
                } else if (field.equals("EXTRA_EXPERIENCE")) {
                    person.setExperience(value);
                } else if (field.equals("EXTRA_SLOGAN")) {
                    person.setSlogan(value);
                }
                done();
            }
        });
        if (field.equals("EXTRA_GENDER")) {
            mGenderRg.setVisibility(View.VISIBLE);
            // This is the reverse mapping. Only "2" selects female, so a missing or unknown gender
            // shows as male.
            mGenderRg.check("2".equals(person.getGender()) ? R.id.rb_female : R.id.rb_male);
        } else if (field.equals("EXTRA_COUNTRY")) {
            // Save is hidden because picking a country row finishes the screen directly.
            $(R.id.tv_save).setVisibility(View.GONE);
            countryLv.setVisibility(View.VISIBLE);
            countryAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
            countryLv.setAdapter(countryAdapter);
            countryLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    person.setCountryId(countryIds.get(position));
                    person.setCountryName(countryAdapter.getItem(position));
                    done();
                }
            });
            // The reply is delivered to mHandler carrying one of the two codes above.
            new CommonService().GetAreaList(netTool, mHandler, "0", MSGTYPE_QB_FAIL, MSGTYPE_QBINTERACT_SUCC);
        } else {
            mValueEt.setVisibility(View.VISIBLE);
            // Experience is the fallback for the text box, so any field that is not gender,
            // country or slogan edits experience.
            mValueEt.setText(field.equals("EXTRA_SLOGAN") ? person.getSlogan() : person.getExperience());
        }
    }

    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != MSGTYPE_QBINTERACT_SUCC) {
                UiUtil.show(UpdateInformation.this, "Check network or try again later");
                return;
            }
            try {
                // The reply must be a JSON object with a list array whose entries carry countryId
                // and countryName. If parsing fails part way, the rows already added stay in the
                // list.
                JSONArray list = new JSONObject(msg.getData().getString("response")).getJSONArray("list");
                for (int i = 0; i < list.length(); i++) {
                    countryIds.add(list.getJSONObject(i).getString("countryId"));
                    countryAdapter.add(list.getJSONObject(i).getString("countryName"));
                }
            } catch (JSONException e) {
                UiUtil.show(UpdateInformation.this, "Data parsing errors, please sign in again");
            }
        }
    };

    private void done() {
        // The caller reads the changed Person from the RESULT extra. Back finishes without setting
        // a result here, so the caller receives the default cancelled result.
        setResult(RESULT_OK, new Intent().putExtra("RESULT", person));
        finish();
    }
}
