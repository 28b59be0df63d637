/*
 * Streams a SortModel as a 'sort' JSON object through the Jackson generator stored in the writer
 * context under 'JSONGENERATOR'. The object holds an optional 'sorted' entry describing the
 * applied sort and a 'sortableColumns' array of names.
 */
package com.zoho.yali.component.table.sort.model.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zoho.yali.component.table.sort.SortModel;
import com.zoho.yali.core.view.ViewModel;
import com.zoho.yali.core.view.model.VMStreamingException;
import com.zoho.yali.core.view.model.VMWriterContext;
import com.zoho.yali.core.view.model.ViewModelWriter;

import java.io.IOException;
import java.io.OutputStream;

public class SortWriter implements ViewModelWriter {

  @Override
  public void write(ViewModel viewModel, VMWriterContext context, OutputStream outputStream)
      throws VMStreamingException {

    var sortModel = (SortModel) viewModel;
    try {
      var jGenerator = (JsonGenerator) context.get("JSONGENERATOR");
      var sortColumns = sortModel.getSortColumns();
      // writeObjectFieldStart writes a field name, so the generator must already be inside an open
      // JSON object.
      jGenerator.writeObjectFieldStart("sort");
      // 'sorted' is omitted entirely when no sort column was applied.
      if(!sortColumns.isEmpty()) {
        jGenerator.writeObjectFieldStart("sorted");
        // Several columns produce parallel arrays, with order[i] being the ascending flag of
        // column[i]. For example, [('name', true), ('date', false)] gives order [true, false] and
        // column ['name', 'date'], while a single column gives scalar fields.
        if (sortColumns.size() > 1) {
          jGenerator.writeArrayFieldStart("order");
          for (int i = 0; i < sortColumns.size(); i++)
            jGenerator.writeBoolean(sortColumns.get(i).getValue());
          jGenerator.writeEndArray();
          jGenerator.writeArrayFieldStart("column");
          for (var i = 0; i < sortColumns.size(); i++)
            jGenerator.writeString(sortColumns.get(i).getKey());
          jGenerator.writeEndArray();
        } else if (sortColumns.size() == 1) {
          jGenerator.writeBooleanField("order", sortColumns.get(0).getValue());
          jGenerator.writeStringField("column", sortColumns.get(0).getKey());
        }
        jGenerator.writeEndObject();
      }
      jGenerator.writeArrayFieldStart("sortableColumns");
      for(var sortColumn: sortModel.getVisibleSortColumns()) {
        jGenerator.writeString(sortColumn);
      }
      jGenerator.writeEndArray();
      jGenerator.writeEndObject();

    } catch (IOException e) {
      throw new VMStreamingException(e.getMessage(), e);
    }
  }
}
