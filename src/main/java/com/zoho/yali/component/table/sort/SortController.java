/*
 * Turns sort requests into column/ascending pairs and applies them in two places: as sort columns
 * on a two-dimensional data source context, and as a SortModel attached to the table view model.
 * Column names come from '_SB' and directions from '_SO'; when '_SB' is absent, the view config's
 * sort column is used instead. On the data side, getSortColumn checks each pair against the
 * table's column config and skips hidden or unauthorized columns before handing them to the
 * context. On the view side, only pairs also found among the context's per-column sort options are
 * recorded in the SortModel, next to the names of the visible sortable columns.
 */
package com.zoho.yali.component.table.sort;

import com.zoho.yali.component.table.TableViewModel;
import com.zoho.yali.config.UicontrolConfig;
import com.zoho.yali.config.ViewConfig;
import com.zoho.yali.config.base.globalconfig.GlobalYConfigFactory;
import com.zoho.yali.config.view.table.ColumnsConfig;
import com.zoho.yali.core.auth.UserInfoUtil;
import com.zoho.yali.core.ds.twodimensional.TwoDContext;
import com.zoho.yali.core.view.DSContext;
import com.zoho.yali.core.view.ViewContext;
import com.zoho.yali.core.view.ViewModel;
import com.zoho.yali.core.view.uicontrol.chain.YaliChainableController;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public class SortController extends YaliChainableController {

    public SortController(UicontrolConfig uiControlConfig) {
        super(uiControlConfig);
    }

    private static final Logger LOGGER = Logger.getLogger(SortController.class.getName());

    @Override
    public DSContext getCustomisedDSContext(ViewContext viewCtx, DSContext dsContext) {

        // Keyed by column name in request order; each value is a one-element list holding that
        // column's pair.
        Map<String, List<Map.Entry<String, Boolean>>> sortColumns = getSortColumn(viewCtx);

        var twoDContext = (TwoDContext) dsContext;

        // Sort options set statically on the context only trigger a warning, and only when the
        // global 'development.mode' flag is true (a missing flag counts as false). The requested
        // columns are still added on top of them below.
        if(twoDContext.getStaticSortOptions() != null && !twoDContext.getStaticSortOptions().isEmpty()) {
            if (Optional.ofNullable(GlobalYConfigFactory.getGlobalConfig().getBoolean("development.mode")).orElse(Boolean.FALSE)) {
                LOGGER.warning("Sort columns are specified in the query of a table view '" + viewCtx.viewName() + "'\n"
                 + "This is deprecated and will no longer be supported in Yali 3.0.0.\n"
                 + "Hint: Specify sort-columns for table via the component's sort configuration.\n"
                 + "Ref: http://docs.example/server/docs/table/features/sort#default-sort-column");
            }
        }

        // Each column name and its one-pair list is passed to addSortColumn in request order.
        sortColumns.forEach(twoDContext::addSortColumn);
        return dsContext;
    }

    @Override
    public ViewModel getCustomisedViewModel(ViewModel viewModel, DSContext dsContext) {

        var viewCtx = viewModel.viewContext();
        var tableViewModel = (TableViewModel) viewModel;

        // Aliases of the columns returned by getAllowedVisibleColumns whose config enables
        // sorting; these become the names offered to the client as sortable.
        String[]  visibleSortColumns = tableViewModel.getAllowedVisibleColumns()
                .filter(visibleColumn -> visibleColumn.config().sort())
                .map(visibleColumn -> visibleColumn.config().alias())
                .toArray(String[]::new);

        // With no sortable column, the view model is returned unchanged and no SortModel is
        // attached.
        if(visibleSortColumns.length == 0) {
            return viewModel;
        }

        var sortModel = new SortModel(viewCtx, uiControlConfig(), visibleSortColumns);
        var twoDContext = (TwoDContext) dsContext;
        // The parameters are parsed again here rather than read back from the context, and are
        // then filtered against the context's sort options.
        List<Map.Entry<String, Boolean>> sortParams = getSortParamOrDefault(viewCtx);
        verifyAndAddSortColumns(sortModel, sortParams, twoDContext);
        viewModel.addSubViewModel(sortModel);
        return viewModel;
    }

    /**
     * Appends to the SortModel, in request order, each pair that appears among the sort options
     * the context holds per view column, and logs the column names of the rest. Matching uses
     * Map.Entry equality, so both column and direction must agree: a request for ('name', true) is
     * dropped if the context holds only ('name', false). A null option map is treated as empty, in
     * which case every param is reported missing. An empty param list does nothing.
     */
    protected void verifyAndAddSortColumns(SortModel sortModel, List<Map.Entry<String, Boolean>> sortParams, TwoDContext twoDContext) {
        Map<String, List<Map.Entry<String, Boolean>>> sortCols = Optional.ofNullable(twoDContext.getViewColumnVsSortOptions()).orElse(Collections.emptyMap());

        if (!sortParams.isEmpty()) {
            // All per-column option lists are flattened into one list for the contains checks
            // below.
            List<Map.Entry<String, Boolean>> dsContextSortCols = sortCols.entrySet()
                    .stream()
                    .flatMap(entry -> entry.getValue().stream())
                    .collect(Collectors.toList());

            List<String> sortParamsMissingFromContext = new ArrayList<>();

            for (var sortParam : sortParams) {
                if (dsContextSortCols.contains(sortParam)) {
                    sortModel.appendSortColumn(sortParam);
                } else {
                    sortParamsMissingFromContext.add(sortParam.getKey());
                }
            }

            if (!sortParamsMissingFromContext.isEmpty()) {
                LOGGER.warning("Some sort state parameters are missing from the sortOptions present in the " + twoDContext.getClass().getName()
                                + " instance.\nThus the SortModel is updated only with ones that exist. List of missing sort params: "
                                + sortParamsMissingFromContext);
            }
        }
    }

    /**
     * Reads '_SB' as column names. When '_SB' is absent, falls back to the view config's sort
     * column and direction, and yields an empty list when the config has none either. When '_SB'
     * is present, '_SO' must be present too, or INVALID_SORT_ORDER is thrown.
     */
    private List<Map.Entry<String, Boolean>> getSortParamOrDefault(ViewContext viewContext) {
        List<Map.Entry<String, Boolean>> sortEntryList = new ArrayList<>();

        String[] columnNames = viewContext.viewParameters().getAsStringArray(SortConstants.PARAM_SORTBY);

        if (columnNames == null) {

            //fallback to sort column and sort order defined in config file.
            ViewConfig config = viewContext.viewConfig();
            if (config.sortColumn() != null) {
                sortEntryList.add(new AbstractMap.SimpleEntry<>(config.sortColumn(), config.sortAscending()));
            }
        } else {
            Object sortOrderObj = viewContext.viewParameters().getAsObject(SortConstants.PARAM_SORTORDER);

            if(sortOrderObj == null){
                throw new IllegalArgumentException(SortErrorCode.INVALID_SORT_ORDER.toString());
            }

            // An array of directions pairs positionally with the column names. A single String or
            // Boolean applies only to the first '_SB' name, and any further names are ignored.
            if (sortOrderObj instanceof String[] || sortOrderObj instanceof Boolean[]) {
                Object[] sortOrderArray = (Object[]) sortOrderObj;
                checkInstanceForIsAscending(sortOrderArray, columnNames, sortEntryList);
            } else { // String or Boolean
                // A Boolean is used as the ascending flag. A String is ascending only when it
                // equals 'A' ignoring case; any other value or type gives false (descending).
                sortEntryList.add(new AbstractMap.SimpleEntry<>(columnNames[0],
                        sortOrderObj instanceof Boolean
                          ? (Boolean) sortOrderObj
                          : sortOrderObj instanceof String && ((String) sortOrderObj).equalsIgnoreCase("A")));
            }
        }

        return sortEntryList;
    }

    /**
     * Builds the column-to-pairs map handed to the data context. Each requested column must match,
     * by alias, a config column that has sorting enabled; otherwise INVALID_SORT_COLUMN is thrown,
     * even if later columns are valid. Matching columns that are hidden, or that need a role the
     * user lacks, are skipped with a fine-level log. The LinkedHashMap keeps request order; a
     * repeated column name replaces its earlier pair but keeps its first position.
     */
    protected Map<String, List<Map.Entry<String,Boolean>>> getSortColumn(ViewContext viewCtx) {

        List<Map.Entry<String, Boolean>> sortParam = getSortParamOrDefault(viewCtx);
        Map<String, List<Map.Entry<String, Boolean>>> sortColumns= new LinkedHashMap<>();

        if (!sortParam.isEmpty()) {
            for(Map.Entry<String, Boolean> singleSortParam : sortParam) {
                String columnName = singleSortParam.getKey();
                List<ColumnsConfig> columns = viewCtx.viewConfig().table().columns();
                Optional<ColumnsConfig> optionalYConfig = columns.stream()
                        .filter(columnConfig -> columnConfig.alias().equals(columnName) && columnConfig.sort())
                        .findFirst();

                if(!optionalYConfig.isPresent()){
                    throw new IllegalArgumentException(SortErrorCode.INVALID_SORT_COLUMN.toString());
                }

                if (isVisibleAndAuthorized(optionalYConfig)) {
                    sortColumns.put(columnName, Collections.singletonList(singleSortParam));
                } else {
                    LOGGER.fine("The column '" + columnName + "' is either hidden or is not an authorized " +
                            "column for the user. So, skipping sort for the current column.");
                }
            }
        }
        return sortColumns;
    }

    /**
     * Converts parallel '_SB' and '_SO' arrays into pairs, throwing SORT_STATE_MISMATCH when their
     * lengths differ. A String direction is ascending only if it equals 'A' ignoring case: for _SB
     * ['name','date'] and _SO ['a','D'], the list gains ('name', true) then ('date', false).
     * Boolean arrays are used as given.
     */
    private void checkInstanceForIsAscending(Object[] sortOrderArray, String[] columnNames, List<Map.Entry<String, Boolean>> sortEntryList){

        if(columnNames.length != sortOrderArray.length){
            throw new IllegalArgumentException(SortErrorCode.SORT_STATE_MISMATCH.toString());
        }
        for (int i = 0; i < columnNames.length; i++) {
            sortEntryList.add(new AbstractMap.SimpleEntry<>(columnNames[i],
                    sortOrderArray instanceof String[]
                            ? ((String) sortOrderArray[i]).equalsIgnoreCase("A")
                            : (Boolean) sortOrderArray[i]));
        }
    }

    /**
     * A column qualifies when it is visible and either declares no role or the current user has
     * that role. The caller has already checked that the Optional is present.
     */
    private boolean isVisibleAndAuthorized(Optional<ColumnsConfig> optionalYConfig) {
        return optionalYConfig.get().visible() && (optionalYConfig.get().role() == null
                || UserInfoUtil.hasRole(optionalYConfig.get().role()));
    }
}
