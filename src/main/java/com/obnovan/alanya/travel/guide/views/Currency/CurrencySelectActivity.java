/*
 * Lets the user pick a display currency from a fixed list, then decides how to leave the screen.
 * The code stored in preferences at onCreate is kept in currentCurrencyCode. Each row click stores
 * the picked code in preferences at once and sets isChangeCurrency by comparing the pick with that
 * starting code. It then rebinds the list so the tick follows the pick. On leaving through
 * redirectMainScreen, a changed currency reopens NodoAct, while an unchanged one only finishes
 * this activity.
 */
package com.obnovan.alanya.travel.guide.views.Currency;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnovan.alanya.travel.guide.R;
import com.obnovan.alanya.travel.guide.model.Currency;
import com.obnovan.alanya.travel.guide.utils.Constants;
import com.obnovan.alanya.travel.guide.utils.Utils;
import com.obnovan.alanya.travel.guide.views.BaseActivity;
import com.obnovan.alanya.travel.guide.views.Currency.Adapter.CurrencyAdapter;
import com.obnovan.alanya.travel.guide.views.NodoAct.NodoAct;

import java.util.ArrayList;

public class CurrencySelectActivity extends BaseActivity {
    ArrayList<Currency> currenciesList = new ArrayList<>();
    CurrencyAdapter currencyAdapter;
    /**
     * True only while the last picked code differs from currentCurrencyCode; picking another code
     * and then the original again sets it back to false.
     */
    boolean isChangeCurrency = false;
    String currentCurrencyCode;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_currency_select);
        currentCurrencyCode = Utils.retrivePreferencesStringValues(this, Constants.SELECTED_CURRENCY_CODE, Constants.DEFAULT_CURRENCY_CODE);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                redirectMainScreen();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.rvList);
        // The adapter gets the same list object that setCurrencyList fills at the end of onCreate.
        // The rows are therefore present before the RecyclerView first lays out.
        this.currencyAdapter = new CurrencyAdapter(this, this.currenciesList, new CurrencyAdapter.OnItemSelectListener() {
            public void onItemSelect(int pos) {
                // Saved before notifyDataSetChanged because binding reads the tick state from this
                // preference, not from the clicked position.
                Utils.setSharedPreferencesStringValue(CurrencySelectActivity.this, Constants.SELECTED_CURRENCY_CODE, CurrencySelectActivity.this.currenciesList.get(pos).getCurrencyCode());
                if (CurrencySelectActivity.this.currenciesList.get(pos).getCurrencyCode().equals(CurrencySelectActivity.this.currentCurrencyCode)) {
                    CurrencySelectActivity.this.isChangeCurrency = false;
                } else {
                    CurrencySelectActivity.this.isChangeCurrency = true;
                }
                CurrencySelectActivity.this.currencyAdapter.notifyDataSetChanged();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(this.currencyAdapter);
        setCurrencyList();
    }

    private void setCurrencyList() {
        // Insertion order fixes row positions, USD at 0 through NZD at 5, and onItemSelect indexes
        // this list by that position.
        this.currenciesList.add(new Currency(R.drawable.ic_flag_us, "USD", getString(R.string.currency_usd)));
        this.currenciesList.add(new Currency(R.drawable.ic_flag_uk, "GBP", getString(R.string.currency_gbp)));
        this.currenciesList.add(new Currency(R.drawable.ic_flag_eu, "EUR", getString(R.string.currency_eur)));
        this.currenciesList.add(new Currency(R.drawable.ic_flag_au, "AUD", getString(R.string.currency_aud)));
        this.currenciesList.add(new Currency(R.drawable.ic_flag_canada, "CAD", getString(R.string.currency_cad)));
        this.currenciesList.add(new Currency(R.drawable.ic_flag_nz, "NZD", getString(R.string.currency_nzd)));
    }

    // Restarts the main screen when the currency was changed, otherwise just closes this screen
    private void redirectMainScreen() {
        if (this.isChangeCurrency) {
            Intent intent = new Intent(getApplicationContext(), NodoAct.class);
            // CLEAR_TOP clears activities above an existing NodoAct in the task, so the main
            // screen comes back to the front instead of another copy being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_HOME);
            finish();
            startActivity(intent);
            // The same animation is used for both the entering and the leaving screen.
            overridePendingTransition(R.anim.animacion2, R.anim.animacion2);
            return;
        }
        finish();
    }

    public void onBackPressed() {
        // The default back handling runs only when the feedback dialog flag is false and the love
        // popup flag is true. For example, with both flags false, back goes through
        // redirectMainScreen just like the back icon.
        if (!Utils.retrivePreferencesBooleanValues(this, Constants.KEY_IS_ALREADY_SHOW_APP_FEEDBACK_DIALOG, false) && Utils.retrivePreferencesBooleanValues(this, Constants.KEY_IS_SHOW_LOVE_POPUP, false)) {
            super.onBackPressed();
        } else {
            redirectMainScreen();
        }
    }
}
