/*
 * Bitmap target whose callbacks all do nothing, so a request can run with its result thrown away.
 */
package ru.dalmenix.search2.client.image_loader;

import android.graphics.Bitmap;

import ru.dalmenix.search2.utils.data_provider.DataProvider;

class DummyTarget implements DataProvider.Target<Bitmap> {
    @Override
    public void setPrepare() {
    }

    @Override
    public void setData(Bitmap data) {
    }

    @Override
    public void setError() {
    }
}
