-- Schema read by CatalogServlet, with a small sample catalog. Safe to load again: it starts anew.
DROP TABLE IF EXISTS products;
DROP TABLE IF EXISTS sections;
DROP TABLE IF EXISTS manufacturers;

CREATE TABLE manufacturers (
    id integer PRIMARY KEY,
    name varchar(40) NOT NULL
);

CREATE TABLE sections (
    section integer PRIMARY KEY,
    manuf_id integer NOT NULL REFERENCES manufacturers(id),
    name_en varchar(60) NOT NULL,
    visible boolean NOT NULL DEFAULT true
);

CREATE TABLE products (
    order_no varchar(20) PRIMARY KEY,
    product_name varchar(72) NOT NULL,
    manuf_id integer NOT NULL REFERENCES manufacturers(id),
    section_no integer NOT NULL REFERENCES sections(section),
    price numeric(10,2),
    document varchar(200),
    page_no integer NOT NULL DEFAULT 0,
    visible boolean NOT NULL DEFAULT true
);

INSERT INTO manufacturers VALUES
    (1, 'Acme'),
    (2, 'Bolt Works'),
    (3, 'Cobalt');

-- Cobalt has only a hidden section.
INSERT INTO sections VALUES
    (10, 1, 'Motors', true),
    (11, 1, 'Pumps', true),
    (20, 2, 'Valves', true),
    (30, 3, 'Sensors', false);

INSERT INTO products VALUES
    ('1001', 'Servo motor 200W', 1, 10, 149.50, 'docs/motors.pdf', 3, true),
    ('1002', 'Stepper motor', 1, 10, NULL, 'docs/motors.pdf', 7, true),
    ('1101', 'Centrifugal pump', 1, 11, 320.00, NULL, 0, true),
    ('2001', 'Ball valve', 2, 20, 18.90, 'docs/valves.pdf', 2, true),
    ('2002', 'Gate valve', 2, 20, 25.00, 'docs/valves.pdf', 5, false);
