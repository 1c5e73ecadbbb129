package de.prirenor.k4android.fragments;

import de.prirenor.k4android.database.SyncType;

class ProductsRefreshListener implements android.support.a.f.aa {
    final ProdukteFragment fragment;

    ProductsRefreshListener(ProdukteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        if(!fragment.isRefreshing()) fragment.setRefreshing(true);
        new ProductsLoadTask(this, fragment.j()).execute(SyncType.PRODUCTS);
    }
}
