/*
 * Keeps at most capacity items, newest first: add inserts at index 0 and, once the list is full,
 * drops the last element before inserting.
 */
package com.valrador.zhubo.common;

import java.util.LinkedList;

/**
 * 一个限制容量的队列, 容量满后, 丢弃最早入队的, 即队首添加, 移除队尾 比较适合维护一个最新资源列表
 * 
 */
public class BoundedQueue {
    private int capacity = 50;//默认的容量
    private LinkedList<Object> items = new LinkedList<Object>();

    public BoundedQueue() {
        this(50);
    }

    public BoundedQueue(int capacity) {
        this.capacity = capacity;
        this.items = new LinkedList<Object>();
    }

    private void removeAt(int i) {
        this.items.remove(i);
    }

    public LinkedList getItems() {
        return items;
    }

    /**
     * Example with capacity 3 holding [c, b, a]: adding d removes index 2 (a) and leaves [d, c,
     * b], so size stays at capacity.
     */
    public void add(Object object) {
        if (this.items.size() < capacity) {
            this.items.add(0, object);
        } else {
            // 移除尾部的
            this.removeAt(capacity - 1);
            // 添加新的到首部
            this.items.add(0, object);
        }
    }
}
