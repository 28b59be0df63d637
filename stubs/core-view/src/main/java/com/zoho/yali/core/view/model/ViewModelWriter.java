package com.zoho.yali.core.view.model;

import com.zoho.yali.core.view.ViewModel;

import java.io.OutputStream;

/**
 * Stand-in for the framework's view model writer, which writes one view model to the response.
 */
public interface ViewModelWriter {

  void write(ViewModel viewModel, VMWriterContext context, OutputStream outputStream)
      throws VMStreamingException;
}
