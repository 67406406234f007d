/*
 * Forwards a tapped product phone number to the collection adapter's listener.
 */
package com.rentevo.hall.adapter;

import android.view.View;

class TelephoneClickListener
        implements View.OnClickListener
{
    final CollectionItemAdapter adapter;
    final String telephone;

    TelephoneClickListener(CollectionItemAdapter adapter, String telephone)
    {
        this.adapter = adapter;
        this.telephone = telephone;
    }

    public void onClick(View view)
    {
        // The listener must already be set through setListener. The last three arguments are
        // always "", "" and 0.
        this.adapter.listener.onRegionSelected(this.telephone, "product","","",0);
    }
}
