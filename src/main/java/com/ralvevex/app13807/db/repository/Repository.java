/*
 * Base repository: reads return null and update does nothing unless a subclass overrides them,
 * while add and remove must be implemented.
 */
package com.ralvevex.app13807.db.repository;

import com.ralvevex.app13807.db.specification.Specification;

import java.io.Closeable;
import java.util.List;

public abstract class Repository<T> implements Closeable {

    public List<T> toList() { return null; }

    public List<T> query(Specification specification) { return null; }

    public T first() { return null; }

    public abstract void add(T object);

    public abstract void remove(T object);

    public void update(T object) {};

}
