/*
 * Supplies the data-binding dependency mappers: collectDependencies returns a new two-element list
 * holding the android.base.framework mapper and the baseAdapters library mapper.
 */
package com.zallazo.writer;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    static {
        new SparseIntArray(0);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Capacity 2 matches the two mappers added below, and a fresh list is built on every call.
        ArrayList<DataBinderMapper> result = new ArrayList<>(2);
        result.add(new android.base.framework.DataBinderMapperImpl());
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
