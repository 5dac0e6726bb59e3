/*
 * Gives Gson the full generic type JSONResult of List of Subject through a TypeToken subclass. The
 * handler argument is only stored.
 */
package com.cysavik.fragment;

import com.cysavik.model.JSONResult;
import com.cysavik.model.Subject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class SubjectListType extends TypeToken<JSONResult<List<Subject>>> {

    final SubjectListHandler handler;

    SubjectListType(SubjectListHandler cls) {
        this.handler = cls;
    }
}
