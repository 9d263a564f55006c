package com.galnotra.changepriceandprint.zerotierfix.model;

import java.util.ArrayList;
import java.util.List;

/** The stored VPN nodes (compile-level, with the query chain the screens call; the VPN issue gives it its greenDAO form). */
public class AppNodeDao {
    private final List<AppNode> nodes = new ArrayList<>();

    public Query queryBuilder() { return new Query(); }

    public final class Query {
        public Query build() { return this; }
        public Query forCurrentThread() { return this; }
        public List<AppNode> list() { return new ArrayList<>(nodes); }
    }
}
