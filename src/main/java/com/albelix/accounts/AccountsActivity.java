package com.albelix.accounts;

import android.os.Bundle;
import android.view.View;

import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.BaseActivity;

import account.AccountsFragment;

/**
 * Screen holding the accounts list (AccountsFragment). The fragment's requests hide this screen's
 * spinner through hideLoading / dismissProgress when they end.
 */
public class AccountsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accounts);
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new AccountsFragment())
                    .commit();
        }
    }
}
