/*
 * Target that ignores every callback, used by ImageLoader.loadImageToCache where an image is
 * requested without anything to display it.
 */
package ru.dalmenix.client.image_loader;

import android.graphics.Bitmap;

import org.quanotro.data_provider.DataProvider;

class DummyTarget implements DataProvider.Target<Bitmap>
{
    @Override
    public void setData(Bitmap data)
    {

    }

    @Override
    public void setPrepare()
    {

    }

    @Override
    public void setError()
    {

    }
}
