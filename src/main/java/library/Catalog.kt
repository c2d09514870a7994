/*
 * Declares a nested, read-only data model: a catalog holds categories, each with products and an
 * optional promotion, and products carry a banner, options and text fields, defaulting to null or
 * empty.
 */
package library

public class Catalog {
    
    val categories: List<Category>? = null

    public class Category {
        val products: List<Product>? = null
        val promotion: Promotion? = null
    }

    public class Promotion {
    
    }

    public class Product {
    
        val banner: Banner? = null
        val options: List<Option>? = null
        val title: String = ""
        val subtitle: String = ""
        val imageUrl: String = ""
    }

    public class Banner {
      
    }

    public class Option {
      
        val label: String = ""
        val value: String = ""
    }

}
