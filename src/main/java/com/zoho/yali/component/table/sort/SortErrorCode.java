/*
 * Defines the error codes and messages raised when sort parameters or sort columns are invalid,
 * each code built from the 'SORT' prefix followed by a three-digit number.
 */
package com.zoho.yali.component.table.sort;

import com.zoho.yali.core.exception.YErrorCode;

public class SortErrorCode extends YErrorCode {

    private static final String ERROR_PREFIX = "SORT";

    public static final SortErrorCode INVALID_SORT_COLUMN =
            new SortErrorCode(ERROR_PREFIX + "001", "The column being sorted is either not a valid view column or is not sortable");

    public static final SortErrorCode SORT_COLUMN_MISSING =
            new SortErrorCode(ERROR_PREFIX + "002","To perform Sort Personalization, '_SB' key is required to be present in the view parameters");

    public static final SortErrorCode INVALID_SORT_ORDER =
            new SortErrorCode(ERROR_PREFIX + "003","The '_SO' parameter was found to be null or in an unrecognized format");

    public static final SortErrorCode SORT_STATE_MISMATCH =
            new SortErrorCode(ERROR_PREFIX + "004","The length of the view parameters, "
                    + "'_SB' and '_SO' do not match. Kindly check the length "
                    + "of the request parameters sent from the client for multiple sort");

    /**
     * Package-private, so new sort codes can only be declared within this package.
     */
    SortErrorCode(String errorCode, String message) {
        super(errorCode, message);
    }
}
