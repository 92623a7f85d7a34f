/*
 * Screen that sets its title and adds a ProductListFragment into R.id.content when it is created;
 * it overrides the toolbar's right slot so that slot shows empty text.
 */
package com.symera.yunyouseller.activity;

import android.os.Bundle;

import com.symera.yunyouseller.R;
import com.symera.yunyouseller.base.ToolBarActivity;
import com.symera.yunyouseller.widgets.IconView;

public class ProductListActivity extends ToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);

        title.setText("产品列表");
        // The fragment is added on every onCreate, with no check for one already present in the
        // container.
        getSupportFragmentManager().beginTransaction().add(R.id.content,new ProductListFragment()).commit();
    }

    @Override
    protected void setRight(IconView right) {
        super.setRight(right);
        right.setText("");
    }
}
