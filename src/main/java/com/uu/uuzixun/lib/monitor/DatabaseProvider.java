package com.uu.uuzixun.lib.monitor;

import java.util.List;

/**
 * Entity storage in the database file whose path is given to init. Call close to release it.
 */
public interface DatabaseProvider {
    /**
     * 初始化数据库
     */
    void init(String dbPath);

    /**
     * 保存或更新
     */
    <T, ID> void save(T entity);

    /**
     * 删除实体对象
     */
    <T, ID> void delete(T entity);

    /**
     * 更新实体对象
     */
    <T, ID> void update(T entity);

    <T, ID> List<T> queryAll(Class<T> type);

    <T, ID> T query(Class<T> type, ID id);

    /**
     * 根据Field value等于某值查找对应的所有记录
     */
    <T, ID> List<T> queryForEq(Class<T> type, String fieldName, Object value);

    void close();
}
