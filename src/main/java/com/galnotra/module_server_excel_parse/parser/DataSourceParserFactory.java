/*
 * Picks the DataSourceParser for a CompanyDomain, building a new instance on each call. DENSEN_ES
 * and any domain without its own case get the pass-through DensenEsDataSourceParser, and a null
 * domain throws NullPointerException at the switch.
 */
package com.galnotra.module_server_excel_parse.parser;

import android.content.Context;

import com.galnotra.module_server_excel_parse.CompanyDomain;

public class DataSourceParserFactory {
    private final Context context;
    
    public DataSourceParserFactory(Context context) {
        this.context = context.getApplicationContext();
    }
    
    /**
     * 根据公司域名创建对应的数据源解析器
     */
    public DataSourceParser createParser(CompanyDomain domain) {
        switch (domain) {
            case DENSEN_ES:
                return new DensenEsDataSourceParser();
            case S7STAR_ONLINE:
                return new S7StarOnlineDataSourceParser(context);
            case CASACADO_COM:
                return new CasacadoComDataSourceParser(context);
            default:
                // 默认使用Densen解析器
                return new DensenEsDataSourceParser();
        }
    }
}
