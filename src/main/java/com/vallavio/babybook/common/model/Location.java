/*
 * A node in a region tree. Each node has its own name, id and level, points up through parentId
 * and parentName and down through childrenList, and carries childrenVisible as a flag for whether
 * its children are shown. Setters return this, so a node can be built in one chained expression.
 */
package com.vallavio.babybook.common.model;

import java.util.ArrayList;

/**
 * 地区实体
 */
public class Location implements Cloneable {
    private String name;
    private String id;
    private int level;
    private ArrayList<Location> childrenList;
    private boolean childrenVisible;
    private String parentId;
    private String parentName;

    public String getName() {
        return name;
    }

    public Location setName(String name) {
        this.name = name;
        return this;
    }

    public String getId() {
        return id;
    }

    public Location setId(String id) {
        this.id = id;
        return this;
    }

    public ArrayList<Location> getChildrenList() {
        return childrenList;
    }

    public Location setChildrenList(ArrayList<Location> childrenList) {
        this.childrenList = childrenList;
        return this;
    }

    public boolean isChildrenVisible() {
        return childrenVisible;
    }

    public Location setChildrenVisible(boolean childrenVisible) {
        this.childrenVisible = childrenVisible;
        return this;
    }

    public int getLevel() {
        return level;
    }

    public Location setLevel(int level) {
        this.level = level;
        return this;
    }

    public String getParentId() {
        return parentId;
    }

    public Location setParentId(String parentId) {
        this.parentId = parentId;
        return this;
    }

    public String getParentName() {
        return parentName;
    }

    public Location setParentName(String parentName) {
        this.parentName = parentName;
        return this;
    }

    @Override
    public String toString() {
        // Leaves out childrenList and the parent fields, so printing a node never walks the tree.
        return (new StringBuilder()).append("name = ").append(name).append(", id = ").append(id).append(", level = ").append(level).append(", childrenVisible = ").append(childrenVisible).toString();
    }

    /**
     * Object.clone makes a shallow copy, so the copy shares the same childrenList instance, and a
     * change to one node's child list shows in the other. Because the class implements Cloneable,
     * super.clone does not throw.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
