/*
 * A serializable holder for one page of a paged query result: the rows in list, plus page numbers,
 * sizes, row counts, and flags for paging and counting. It computes nothing. Every value is read
 * back exactly as it was set, so prev, next, totalPage and the counts agree only as far as whoever
 * fills them makes them.
 */
package com.zenlenix.base;

import java.io.Serializable;
import java.util.List;

public class Page<T> implements Serializable {
    private static final long serialVersionUID = 1L;
    private int first;// 首页索引
    private int pageNo;// 当前页码
    private int pageSize;// 每页行数
    private int totalRow;// 总行数
    /**
     * No getter or setter uses this name; getLast and setLast read and write it.
     */
    private int totalPage;//总页数
    private int firstResult;// 数据库查询的开始行
    private int maxResults;// 数据库查询的最大行数
    private int prev;// 前一页
    private int next;// 下一页
    /**
     * Kept apart from totalRow; nothing in the class links the two.
     */
    private int count;// 记录数
    private List<T> list;// 查询返回结果

    private boolean notPaging;        // 是否不分页
    private boolean onlyCount;        // 是否仅获取记录数
    private boolean notCount;//是否获取总记录数

    public int getCount() {
        return count;
    }

    /**
     * 首页索引
     */
    public int getFirst() {
        return first;
    }

    /**
     * 首行索引
     */
    public int getFirstResult() {
        return firstResult;
    }

    /**
     * 尾页索引
     */
    public int getLast() {
        // The list listener keeps loading while its page number is below this. With 4 pages, page
        // 4 is the last. A value of 0 makes page 1 the last.
        return totalPage;
    }

    /**
     * 查询结果
     */
    public List<T> getList() {
        // Stays null until setList is called.
        return list;
    }

    /**
     * 最大的查询的行数
     */
    public int getMaxResults() {
        return maxResults;
    }

    /**
     * 下一页索引
     */
    public int getNext() {
        return next;
    }

    /**
     * 当前页码
     */
    public int getPageNo() {
        return pageNo;
    }

    /**
     * 获取每页数据行数
     */
    public int getPageSize() {
        return pageSize;
    }

    /**
     * 前一页索引
     */
    public int getPrev() {
        return prev;
    }

    /**
     * 获取总记录数
     */
    public int getTotalRow() {
        return this.totalRow;
    }

    public boolean isNotCount() {
        return this.notCount;
    }

    /**
     * 是否不分页
     */
    public boolean isNotPaging() {
        return this.notPaging;
    }

    /**
     * 是否只获取记录数
     */
    public boolean isOnlyCount() {
        return this.onlyCount;
    }

    /**
     * 设置当前记录数
     */
    public void setCount(int count) {
        this.count = count;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    /**
     * 设置查询的开始行
     */
    public void setFirstResult(int firstResult) {
        this.firstResult = firstResult;
    }

    /**
     * Writes totalPage, the same field getLast reads.
     */
    public void setLast(int last) {
        this.totalPage = last;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    /**
     * 设置最大的查询的行数
     */
    public void setMaxResults(int maxResults) {
        this.maxResults = maxResults;
    }

    public void setNext(int next) {
        this.next = next;
    }


    /**
     * 设置是否获取总记录数
     */
    public void setNotCount(boolean notCount) {
        this.notCount = notCount;
    }

    /**
     * 设置是否分页
     */
    public void setNotPaging(boolean notPaging) {
        this.notPaging = notPaging;
    }

    public void setOnlyCount(boolean onlyCount) {
        this.onlyCount = onlyCount;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPrev(int prev) {
        this.prev = prev;
    }

    /**
     * 设置查询的总行数
     */
    public void setTotalRow(int totalRow) {
        this.totalRow = totalRow;
    }
}
