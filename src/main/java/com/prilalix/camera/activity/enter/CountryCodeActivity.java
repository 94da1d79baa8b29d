/*
 * Reads the whole code_json.json asset into one string, parses it with Gson and shows one row per
 * area. Names are in Chinese when the app language is zh_CN and in English otherwise. Callers
 * other than intype 1 also see the calling code after each name. With intype 1, tapping a row
 * stores the area's domain, codes and names in the login preferences and calls ServerApi.setHost
 * before the result goes back.
 */
package com.prilalix.camera.activity.enter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.prilalix.camera.R;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.bean.CountryCodeBean;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.SharedPreferUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the areas of assets/json/code_json.json. With "intype" 1 the picked area becomes the
 * server area of the login; every caller gets result 1 with "ac" ("+" and the calling code),
 * "cns_name" and "ens_name".
 */
public class CountryCodeActivity extends BaseActivity {

    /**
     * Keeps the areas in file order, so a list row's position indexes this list directly.
     */
    private List<CountryCodeBean.AreasBean> areas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_country_code);
        setTvTitle(getString(R.string.country_area));
        final int intype = getIntent().getIntExtra("intype", 0);

        // A missing asset gives null, which leaves the list empty instead of failing.
        CountryCodeBean codeBean = readJsonData();
        if (codeBean != null && codeBean.getAreas() != null) {
            areas.addAll(codeBean.getAreas());
        }
        List<String> names = new ArrayList<>();
        for (CountryCodeBean.AreasBean area : areas) {
            String name = "zh_CN".equals(Constants.system_language) ? area.getCn_name() : area.getEn_name();
            // For example, an area whose ac is "86" shows its name followed by "  +86" unless
            // intype is 1.
            names.add(intype == 1 ? name : name + "  +" + area.getAc());
        }
        ListView listView = (ListView) findViewById(R.id.country_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            CountryCodeBean.AreasBean area = areas.get(position);
            if (intype == 1) {
                // Only intype 1 saves the choice; other callers just receive the result intent.
                SharedPreferUtils.write(Constants.LOGINFILENAME, "logincounty", area.getDomain());
                SharedPreferUtils.write(Constants.LOGINFILENAME, "logincode", area.getNc());
                SharedPreferUtils.write(Constants.LOGINFILENAME, "logincnname", area.getCn_name());
                SharedPreferUtils.write(Constants.LOGINFILENAME, "loginenname", area.getEn_name());
                SharedPreferUtils.write(Constants.LOGINFILENAME, "loginac", area.getAc());
                ServerApi.setHost();
                Constants.isCountryClick = true;
            }
            Intent data = new Intent();
            // A "+" is added here; RegisterActivity strips the first character off again.
            data.putExtra("ac", "+" + area.getAc());
            data.putExtra("cns_name", area.getCn_name());
            data.putExtra("ens_name", area.getEn_name());
            setResult(1, data);
            finish();
        });
    }

    private CountryCodeBean readJsonData() {
        StringBuilder stringBuilder = new StringBuilder();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(getAssets().open("json/code_json.json")))) {
            String line;
            // readLine drops the line breaks, so the lines are joined without them; JSON parsing
            // does not need them.
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An IOException before any text is read leaves the builder empty, and null is returned.
        if (stringBuilder.length() == 0) {
            return null;
        }
        return new Gson().fromJson(stringBuilder.toString(), CountryCodeBean.class);
    }
}
