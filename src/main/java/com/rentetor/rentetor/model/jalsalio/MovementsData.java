/*
 * One page of movements: a list of MovementData plus the current page number and the total page
 * and row counts. The counts are boxed Integers set independently of the list, so nothing keeps
 * them consistent with its size, and any of them reads as null when unset.
 */
package com.rentetor.rentetor.model.jalsalio;

import java.util.ArrayList;

public final class MovementsData {
    private Integer currentPage;
    private ArrayList<MovementData> movements;
    private Integer totalPages;
    private Integer totalRows;

    public final Integer getCurrentPage() {
        return this.currentPage;
    }

    public final void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public final ArrayList<MovementData> getMovements() {
        return this.movements;
    }

    public final void setMovements(ArrayList<MovementData> movements) {
        this.movements = movements;
    }

    public final Integer getTotalPages() {
        return this.totalPages;
    }

    public final void setTotalPages(Integer totalPages) {
        this.totalPages = totalPages;
    }

    public final Integer getTotalRows() {
        return this.totalRows;
    }

    public final void setTotalRows(Integer totalRows) {
        this.totalRows = totalRows;
    }

}
